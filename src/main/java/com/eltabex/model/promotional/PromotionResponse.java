/*
 * Gson-mapped list answer: a status code and a list of Announcement entries, each with a channel
 * id, title, description and creation time. Getters only.
 */
package com.eltabex.model.promotional;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The agent's announcements (mobile pushes kept by the server).
 */
public class PromotionResponse {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("data")
    private ArrayList<Announcement> data;

    public int getStatusCode() {
        return statusCode;
    }

    public ArrayList<Announcement> getData() {
        return data;
    }

    public static class Announcement {
        /**
         * Long, unlike the Integer channel ids in the other answers here; null when absent.
         */
        @SerializedName("channel_id")
        private Long channelId;
        @SerializedName("title")
        private String title;
        @SerializedName("description")
        private String description;
        /**
         * Kept as server text; no date parsing happens here.
         */
        @SerializedName("created_at")
        private String createdAt;

        public Long getChannelId() {
            return channelId;
        }

        public String getTitle() {
            return title;
        }

        public String getDescription() {
            return description;
        }

        public String getCreatedAt() {
            return createdAt;
        }
    }
}
