package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

/**
 * A receiver of a broadcast and what it did with it; user id -1 is the list's loading row.
 */
public class BroadcastUser {
    /**
     * Integer, so a missing user_id stays null.
     */
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("last_activity")
    private String lastActivity;
    @SerializedName("replied_on")
    private String repliedOn;

    /**
     * With -1 this builds the loading row; its name and dates stay null.
     */
    public BroadcastUser(int userId) {
        this.userId = userId;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getLastActivity() {
        return lastActivity;
    }

    public String getRepliedOn() {
        return repliedOn;
    }
}
