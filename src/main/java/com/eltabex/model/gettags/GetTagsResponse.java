/*
 * Gson-mapped envelope of a status code, a message and a list of Tag objects from the
 * login-response model package; getters only, and data is null when absent.
 */
package com.eltabex.model.gettags;

import com.google.gson.annotations.SerializedName;
import com.eltabex.model.LoginResponse.Tag;

import java.util.ArrayList;

/**
 * Answer carrying the business's tags; also the answer of api/agent/editConfiguration.
 */
public class GetTagsResponse {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private ArrayList<Tag> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<Tag> getData() {
        return data;
    }
}
