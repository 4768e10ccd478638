/*
 * Carries only statusCode and message; statusCode is a primitive int, so a missing key reads as 0.
 */
package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/agent/editInfo.
 */
public class EditProfileResponse {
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
