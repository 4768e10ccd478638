package com.example.yelomerchantappp.home.model.myProjectsData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of projects and the number of projects the whole listing holds.
 */
public class MyProjectsData {

    /**
     * total_count covers every page, so comparing it with the loaded size tells whether more pages
     * remain.
     */
    @SerializedName("total_count")
    @Expose
    private int totalCount;

    @SerializedName("projects")
    @Expose
    private ArrayList<Project> projectList;

    public int getTotalCount() {
        return totalCount;
    }

    public ArrayList<Project> getProjectList() {
        return projectList;
    }
}
