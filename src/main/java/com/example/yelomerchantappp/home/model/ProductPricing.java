/*
 * Holds a product id, a quantity and a list of customization entries of any type, all set once in
 * the constructor. The getters return the stored list itself, so callers can change its contents.
 */
package com.example.yelomerchantappp.home.model;

import java.util.ArrayList;

public class ProductPricing {

    private int productId, quantity;
    private ArrayList<Object> customization;

    public ProductPricing(int productId, int quantity, ArrayList<Object> customization) {
        this.productId = productId;
        this.quantity = quantity;
        this.customization = customization;
    }

    public int getProductId() {
        return productId;
    }

    public int getQuantity() {
        return quantity;
    }

    public ArrayList<Object> getCustomization() {
        return customization;
    }
}
