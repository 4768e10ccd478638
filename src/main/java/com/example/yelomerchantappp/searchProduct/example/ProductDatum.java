package com.example.yelomerchantappp.searchProduct.example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model for one product of a store with its add-on groups. Serializable, as it is returned
 * from the search screen in an intent, with the chosen add-ons marked selected.
 */
public class ProductDatum implements Serializable {

    @SerializedName("product_id")
    @Expose
    private int productId;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("price")
    @Expose
    private double price;
    /**
     * Null when the product has no "customization" field, not an empty list.
     */
    @SerializedName("customization")
    @Expose
    private ArrayList<CustomizationAddons> customization = null;
    /** The count ordered on the create-order screen; not part of the store's data. */
    private int quantity = 1;

    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public double getPrice() {
        return price;
    }

    public ArrayList<CustomizationAddons> getCustomization() {
        return customization;
    }

    public int getQuantity() {
        return quantity;
    }

    public void setQuantity(int quantity) {
        this.quantity = quantity;
    }
}
