/*
 * Holds a broadcast as Gson reads it from the broadcast list page. Every field is a boxed or
 * reference type, so a key missing from the JSON reads back as null rather than 0.
 */
package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One sent broadcast in the history list; a model with channel id -1 is the list's loading row.
 */
public class BroadCastObjectModel implements Serializable {
    @SerializedName("channel_id")
    private Integer channelId;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("created_at")
    private String createdAt;
    @SerializedName("broadcast_title")
    private String broadcastTitle;
    @SerializedName("message")
    private String message;
    @SerializedName("fallback_text")
    private String fallbackText;
    @SerializedName("broadcast_type")
    private String broadcastType;

    /**
     * This is the only constructor, and it sets just the channel id, leaving every text null. Gson
     * finds no no-argument constructor, so it builds parsed models without calling this one.
     */
    public BroadCastObjectModel(Integer channelId) {
        this.channelId = channelId;
    }

    public Integer getChannelId() {
        return channelId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getBroadcastTitle() {
        return broadcastTitle;
    }

    public String getMessage() {
        return message;
    }

    public String getFallbackText() {
        return fallbackText;
    }

    public String getBroadcastType() {
        return broadcastType;
    }
}
