/*
 * Gson-mapped envelope of a status code and a list of Bot entries; data is null when the key is
 * absent.
 */
package com.eltabex.model.get_all_bots;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The business's bots.
 */
public class GetAllBotsResponse {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("data")
    private ArrayList<Bot> data;

    public int getStatusCode() {
        return statusCode;
    }

    public ArrayList<Bot> getData() {
        return data;
    }
}
