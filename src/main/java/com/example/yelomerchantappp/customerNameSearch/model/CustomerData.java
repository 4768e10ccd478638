package com.example.yelomerchantappp.customerNameSearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one customer of the store; vendor_id is the customer's id. Serializable, as it
 * is returned from the search screen in an intent.
 */
public class CustomerData implements Serializable {

    /**
     * The class has getters only. Gson fills the fields, and an absent vendor_id leaves 0.
     */
    @SerializedName("vendor_id")
    @Expose
    private int vendorId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("email")
    @Expose
    private String email;
    /**
     * Held as text, so a leading plus sign or zero is kept.
     */
    @SerializedName("phone_no")
    @Expose
    private String phoneNo;
    @SerializedName("address")
    @Expose
    private String address;

    public int getVendorId() {
        return vendorId;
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

    public String getAddress() {
        return address;
    }
}
