package com.example.yelomerchantappp.orderDetails.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for the loyalty points a customer redeemed on an order and the discount they gave.
 */
public class LoyaltyPoints implements Serializable {

    @SerializedName("points_redeemed")
    @Expose
    private int pointsRedeemed;

    /**
     * Both fields read 0 when the key is missing, the same as no points redeemed.
     */
    @SerializedName("discount_amount")
    @Expose
    private double discountAmount;

    public int getPointsRedeemed() {
        return pointsRedeemed;
    }

    public double getDiscountAmount() {
        return discountAmount;
    }
}
