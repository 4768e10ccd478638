package com.eltabex.model.LoginResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of the agent login calls: the status code and the logged-in agent.
 */
public class LoginResponse {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    /**
     * The Java name is userData, the JSON key is data; null when the answer has no data key.
     */
    @SerializedName("data")
    private UserData userData;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public UserData getUserData() {
        return userData;
    }
}
