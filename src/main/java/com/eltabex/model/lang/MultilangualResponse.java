package com.eltabex.model.lang;

import com.google.gson.annotations.SerializedName;

import java.util.HashMap;

/**
 * The SDK's texts in one language, keyed by string resource name.
 */
public class MultilangualResponse {
    @SerializedName("statusCode")
    private int statusCode;
    /**
     * Keys are resource names and values are the texts. The map is null if data is absent, and
     * unknown keys look up as null.
     */
    @SerializedName("data")
    private HashMap<String, String> data;

    public int getStatusCode() {
        return statusCode;
    }

    public HashMap<String, String> getData() {
        return data;
    }
}
