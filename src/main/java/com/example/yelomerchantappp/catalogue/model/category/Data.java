package com.example.yelomerchantappp.catalogue.model.category;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The categories of one level of the catalogue tree.
 */
public class Data {
    /**
     * Starts empty, so a response without result gives an empty list, not null.
     */
    @SerializedName("result")
    @Expose
    private ArrayList<ResultCategory> result = new ArrayList<>();

    public ArrayList<ResultCategory> getResult() {
        return result;
    }
}
