/*
 * Holds one notification as Gson reads it, with getters only; creation_datetime stays the server's
 * string until a row formats it for display.
 */
package com.example.yelomerchantappp.notification.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One dashboard notification, with the title and text its push carried.
 */
public class NotificationData {

    @SerializedName("title")
    @Expose
    private String title;

    @SerializedName("text")
    @Expose
    private String text;

    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;

    public String getTitle() {
        return title;
    }

    public String getText() {
        return text;
    }

    public String getCreationDatetime() {
        return creationDatetime;
    }
}
