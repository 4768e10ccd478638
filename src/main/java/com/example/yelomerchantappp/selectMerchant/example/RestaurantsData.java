package com.example.yelomerchantappp.selectMerchant.example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the store search answer, read whole rather than through BaseModel.
 */
public class RestaurantsData {

    @SerializedName("data")
    @Expose
    private List<RestaurantDatum> data = null;

    public List<RestaurantDatum> getData() {
        return data;
    }
}
