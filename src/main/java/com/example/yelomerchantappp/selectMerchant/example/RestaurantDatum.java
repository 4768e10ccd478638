package com.example.yelomerchantappp.selectMerchant.example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one store (merchant); user_id is the store's merchant id. Serializable, as it
 * is returned from the store picker in an intent.
 */
public class RestaurantDatum implements Serializable {

    /**
     * Reads 0 when the answer has no user_id.
     */
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("store_name")
    @Expose
    private String storeName;

    public int getUserId() {
        return userId;
    }

    public String getStoreName() {
        return storeName;
    }
}
