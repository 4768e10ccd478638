package com.example.yelomerchantappp.orderDetails.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one tax line, of an order, of an order line or of a bill breakdown.
 */
public class UserTax implements Serializable {

    @SerializedName("tax_name")
    @Expose
    private String taxName;

    @SerializedName("tax_amount")
    @Expose
    private double taxAmount;

    /**
     * Shown only for a percentage tax, i.e. tax_type 0.
     */
    @SerializedName("tax_percentage")
    @Expose
    private double taxPercentage;

    /**
     * 0 for a percentage tax (shown as "name @p%"), 1 for a fixed amount.
     */
    @SerializedName("tax_type")
    @Expose
    private int taxType;

    public String getTaxName() {
        return taxName;
    }

    public double getTaxAmount() {
        return taxAmount;
    }

    public double getTaxPercentage() {
        return taxPercentage;
    }

    public int getTaxType() {
        return taxType;
    }
}
