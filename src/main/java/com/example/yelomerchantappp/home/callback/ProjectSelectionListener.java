package com.example.yelomerchantappp.home.callback;

import com.example.yelomerchantappp.home.model.myProjectsData.Project;

/**
 * What a row of the projects list reports: the row itself or its bid button.
 */
public interface ProjectSelectionListener {

    void onProjectSelected(Project project);

    /**
     * Called for the row's bid button; onProjectSelected is called for the row itself.
     */
    void onBidSelected(Project project);
}
