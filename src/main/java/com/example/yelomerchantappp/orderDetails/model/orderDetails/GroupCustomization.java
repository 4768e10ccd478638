/*
 * Holds one named group of customizations for an order item. Gson fills it from JSON, and
 * Serializable lets it be passed whole between Android components.
 */
package com.example.yelomerchantappp.orderDetails.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class GroupCustomization implements Serializable {

    @Expose
    @SerializedName("customization_group")
    public String customizationGroup;
    /**
     * Gson matches this list to the JSON key exactly as spelled here, so the string must match the
     * incoming data. If the key is absent, the field stays null.
     */
    @Expose
    @SerializedName("cutomizations")
    public ArrayList<Customization> customizationArrayList;


    public String getCustomizationGroup() {
        return customizationGroup;
    }

    public ArrayList<Customization> getCustomizationArrayList() {
        return customizationArrayList;
    }

}
