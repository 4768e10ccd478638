/*
 * Holds one saved address exactly as Gson reads it, with getters only and no setters, so an
 * instance changes only by being read again. The free-text address and the coordinates come side
 * by side, and any missing numeric key is left at 0.
 */
package com.example.yelomerchantappp.home.model.customerAddress;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one saved address of a customer. vendor_id is the customer's id. loc_type is
 * 0 home, 1 work, 2 others. Serializable, as it is passed to the edit screen.
 */
public class FavLocation implements Serializable {

    /**
     * Identifies this saved address; a missing fav_id key leaves it at 0.
     */
    @SerializedName("fav_id")
    @Expose
    private int favId;
    @SerializedName("vendor_id")
    @Expose
    private int vendorId;
    @SerializedName("address")
    @Expose
    private String address;
    @SerializedName("loc_type")
    @Expose
    private int locType;
    /**
     * A missing coordinate reads as 0.0, which is also a real point, so absence cannot be told
     * from zero by these fields alone.
     */
    @SerializedName("latitude")
    @Expose
    private double latitude;
    @SerializedName("longitude")
    @Expose
    private double longitude;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone_no")
    @Expose
    private String phoneNo;
    /**
     * The JSON key house_no is read into house, which getHouse returns.
     */
    @SerializedName("house_no")
    @Expose
    private String house;
    @SerializedName("landmark")
    @Expose
    private String landmark;
    /**
     * Kept as text, so a postal code such as "01234" keeps its leading zero.
     */
    @SerializedName("postal_code")
    @Expose
    private String postalCode;

    public int getFavId() {
        return favId;
    }

    public int getVendorId() {
        return vendorId;
    }

    public String getAddress() {
        return address;
    }

    public int getLocType() {
        return locType;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getName() {
        return name;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public String getHouse() {
        return house;
    }

    public String getLandmark() {
        return landmark;
    }

    public String getPostalCode() {
        return postalCode;
    }
}
