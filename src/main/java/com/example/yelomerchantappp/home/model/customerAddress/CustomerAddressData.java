/*
 * Wraps a customer's saved addresses, read by Gson from fav_locations; the list starts null and
 * stays null when that key is absent, so callers check first.
 */
package com.example.yelomerchantappp.home.model.customerAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for a customer's saved addresses.
 */
public class CustomerAddressData {

    @SerializedName("fav_locations")
    @Expose
    private ArrayList<FavLocation> favLocations = null;

    public ArrayList<FavLocation> getFavLocations() {
        return favLocations;
    }
}
