/*
 * Unlike the paged responses, data here is the JSON array itself, and each element pairs a title
 * with a reply text.
 */
package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The business's canned replies.
 */
public class CannedMessageResponse {
    /**
     * Reads 0 when the reply carries no statusCode.
     */
    @SerializedName("statusCode")
    private int statusCode;
    /**
     * Null if the key is missing; an empty array gives an empty list.
     */
    @SerializedName("data")
    private ArrayList<Data> data;

    public int getStatusCode() {
        return statusCode;
    }

    public ArrayList<Data> getData() {
        return data;
    }

    public static class Data {
        @SerializedName("title")
        private String title;
        @SerializedName("message")
        private String message;

        public String getTitle() {
            return title;
        }

        public String getMessage() {
            return message;
        }
    }
}
