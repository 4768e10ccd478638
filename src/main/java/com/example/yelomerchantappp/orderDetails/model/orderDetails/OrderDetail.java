package com.example.yelomerchantappp.orderDetails.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model for one line of an order: the product ordered and the customizations chosen for it.
 * Serializable because it travels inside the order details.
 */
public class OrderDetail implements Serializable {

    /**
     * Null when the key is missing.
     */
    @SerializedName("product")
    @Expose
    private Product product;

    /**
     * May be null when the key is missing, unlike Product.getGroupCustomization, which substitutes
     * an empty list.
     */
    @SerializedName("customizations")
    @Expose
    private ArrayList<Customization> customizations;

    public Product getProduct() {
        return product;
    }

    public ArrayList<Customization> getCustomizations() {
        return customizations;
    }
}
