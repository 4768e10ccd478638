/*
 * Reads a channel's member list. data is a JSON array of Datum entries, each with a full name, an
 * app name and a phone number, all strings.
 */
package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Members of a channel (api/chat/getMembers).
 */
public class ChatMembersModel {
    @SerializedName("statusCode")
    private int statusCode;
    /**
     * Declared as List; Gson fills it with an ArrayList and leaves it null when data is missing.
     */
    @SerializedName("data")
    private List<Datum> data;

    public int getStatusCode() {
        return statusCode;
    }

    public List<Datum> getData() {
        return data;
    }

    public static class Datum {
        @SerializedName("full_name")
        private String fullName;
        @SerializedName("app_name")
        private String appName;
        @SerializedName("phone_number")
        private String phoneNumber;

        public String getFullName() {
            return fullName;
        }

        public String getAppName() {
            return appName;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }
    }
}
