package com.example.yelomerchantappp.home.model.billBreakDown;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for one product line of a bill breakdown: its name, the line total (add-ons
 * included) and the add-ons chosen.
 */
public class PRODUCT {

    @SerializedName("product_name")
    @Expose
    private String productName;
    /**
     * The add-ons are already included in this total, so adding their prices again would count
     * them twice.
     */
    @SerializedName("total_price")
    @Expose
    private double totalPrice;
    /**
     * Null, not an empty list, when the answer has no customizations key, because Gson keeps the
     * initializer's null.
     */
    @SerializedName("customizations")
    @Expose
    private List<Customization> customizations = null;

    public String getProductName() {
        return productName;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public List<Customization> getCustomizations() {
        return customizations;
    }

    /**
     * One add-on of the line.
     */
    public static class Customization {

        @SerializedName("name")
        @Expose
        private String name;

        public String getName() {
            return name;
        }
    }
}
