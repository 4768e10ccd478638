package com.example.yelomerchantappp.home.model.myProjectsData;

import com.example.yelomerchantappp.postBid.model.Bid;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A project posted by a customer; its headline, dates and budget are fields of its template.
 */
public class Project implements Serializable {

    @SerializedName("project_id")
    @Expose
    private int projectId;

    /**
     * Headline, dates and budget have no fields of their own. They are found in this list by
     * label.
     */
    @SerializedName("template")
    @Expose
    private List<Template> template;

    /**
     * The merchant's own bid on the project; null until a bid is posted.
     */
    @SerializedName("bid")
    @Expose
    private Bid bid;

    public int getProjectId() {
        return projectId;
    }

    public List<Template> getTemplate() {
        return template;
    }

    /**
     * Null means no bid has been posted yet.
     */
    public Bid getBid() {
        return bid;
    }
}
