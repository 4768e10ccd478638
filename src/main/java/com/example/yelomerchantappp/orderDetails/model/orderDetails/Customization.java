package com.example.yelomerchantappp.orderDetails.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one customization chosen for an order line, with its unit and total price.
 */
public class Customization implements Serializable {

    @SerializedName("cust_name")
    @Expose
    private String custName;

    /**
     * The price of one unit; the line total uses totalPrice.
     */
    @SerializedName("unit_price")
    @Expose
    private double unitPrice;

    /**
     * Unit price times the quantity of the line; this is what adds to the line total.
     */
    @SerializedName("total_price")
    @Expose
    private double totalPrice;

    public String getCustName() {
        return custName;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    /**
     * e.g. a unit price of 1.5 on a line of quantity 4 gives 6.0.
     */
    public double getTotalPrice() {
        return totalPrice;
    }
}
