package com.example.yelomerchantappp.catalogue.model.product;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of a category's products and the count of all of them.
 */
public class CatalogueData {
    @SerializedName("result")
    @Expose
    private ArrayList<ResultProduct> result = new ArrayList<>();
    /**
     * Counts all of the category's products, not this page; for example, 20 loaded against 45
     * means more pages remain.
     */
    @SerializedName("total_count")
    @Expose
    private int totalCount;

    public ArrayList<ResultProduct> getResult() {
        return result;
    }

    public int getTotalCount() {
        return totalCount;
    }
}
