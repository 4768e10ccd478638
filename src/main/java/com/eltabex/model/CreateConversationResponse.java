package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/conversation/createConversation: the channel found or made for a transaction.
 */
public class CreateConversationResponse {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    /**
     * In Conversation form, so it can be passed on like a listed conversation; null when absent.
     */
    @SerializedName("data")
    private Conversation data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Conversation getData() {
        return data;
    }
}
