/*
 * data wraps the list found under conversation_list. The Java field is named conversation but
 * holds all of the page's Conversation entries, and it is null if the key is missing.
 */
package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of conversations for one chat list.
 */
public class GetConversationResponse {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("data")
    private Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("conversation_list")
        private ArrayList<Conversation> conversation;

        public ArrayList<Conversation> getConversation() {
            return conversation;
        }
    }
}
