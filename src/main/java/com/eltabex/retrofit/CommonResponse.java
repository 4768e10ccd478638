package com.eltabex.retrofit;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of calls that return only a status and a message.
 */
public class CommonResponse {
    /**
     * Gson fills fields by these names; a missing statusCode reads as 0.
     */
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }
}
