package com.example.yelomerchantappp.searchProduct.example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for one add-on option. isSelected is not sent by the server; the add-on dialog sets
 * it.
 */
public class CustomizeOption implements Serializable {

    @SerializedName("cust_id")
    @Expose
    private int custId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private double price;
    /**
     * Starts false. Since the class is Serializable, the choice travels with the option when it is
     * passed in an intent.
     */
    private boolean isSelected;

    public int getCustId() {
        return custId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
