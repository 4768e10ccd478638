package com.example.yelomerchantappp.orderDetails.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one field of the checkout template filled in on an order: the name shown, its
 * data type, its value (any JSON type) and the cost it adds to the bill. Serializable, as the list
 * is handed to the checkout template screen in an intent.
 */
public class CheckoutTemplate implements Serializable {

    @SerializedName("display_name")
    @Expose
    private String displayName;

    @SerializedName("data_type")
    @Expose
    private String dataType;

    /**
     * Gson fills it by the JSON type: a String, a Double for any number, a Boolean, a list or a
     * map; callers have to test the type before use.
     */
    @SerializedName("value")
    @Expose
    private Object value;

    /**
     * Reads 0.0 when the key is missing, adding nothing to the bill.
     */
    @SerializedName("cost")
    @Expose
    private double cost;

    public String getDisplayName() {
        return displayName;
    }

    public String getDataType() {
        return dataType;
    }

    public Object getValue() {
        return value;
    }

    public double getCost() {
        return cost;
    }
}
