package com.example.yelomerchantappp.model;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;

/**
 * The envelope of every merchant backend answer: a status code, a message and the data.
 */
public class BaseModel {

    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    public Object data;

    public int getStatus() {
        return status;
    }

    public String getMessage() {
        return message;
    }

    /**
     * Reads the data as the given type (an array class for a list).
     */
    public <T> T toResponseModel(Class<T> type) {
        Gson gson = new Gson();
        // data arrives as Gson's generic maps and lists, so it is written back to JSON and parsed
        // again as the target type. For a list, pass an array class such as Order[].class.
        return gson.fromJson(gson.toJson(data), type);
    }
}
