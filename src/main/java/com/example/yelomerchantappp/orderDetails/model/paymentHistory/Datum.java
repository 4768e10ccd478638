package com.example.yelomerchantappp.orderDetails.model.paymentHistory;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one payment of a freelancer order: its amount, when it was made and by which
 * user type (7 the customer's bid amount, 3 a payment the merchant initiated).
 */
public class Datum {

    /**
     * Raw server string.
     */
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;

    @SerializedName("amount")
    @Expose
    private double amount;

    /**
     * Primitive, so a missing key reads 0, which matches neither 7 nor 3.
     */
    @SerializedName("user_type")
    @Expose
    private int userType;

    public String getCreationDatetime() {
        return creationDatetime;
    }

    public double getAmount() {
        return amount;
    }

    public int getUserType() {
        return userType;
    }
}
