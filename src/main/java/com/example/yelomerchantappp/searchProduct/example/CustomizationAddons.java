package com.example.yelomerchantappp.searchProduct.example;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model for one add-on group of a product: its options, whether several may be ticked
 * (is_check_box) and how many must be chosen. The flags come as 0 or 1; only 1 counts as set.
 */
public class CustomizationAddons implements Serializable {

    @SerializedName("name")
    @Expose
    private String name;
    /**
     * Only 1 means true, so a 2 or a missing field reads as false.
     */
    @SerializedName("is_check_box")
    @Expose
    private int isCheckBox;
    @SerializedName("minimum_selection_required")
    @Expose
    private int minimumSelectionRequired;
    @SerializedName("minimum_selection")
    @Expose
    private int minimumSelection;
    /**
     * Stays null when the answer has no customize_options, so callers must check for null before
     * iterating.
     */
    @SerializedName("customize_options")
    @Expose
    private ArrayList<CustomizeOption> customizeOptions = null;

    public String getName() {
        return name;
    }

    public boolean getIsCheckBox() {
        return isCheckBox == 1;
    }

    /**
     * True only for 1. The count that is needed is getMinimumSelection().
     */
    public boolean getMinimumSelectionRequired() {
        return minimumSelectionRequired == 1;
    }

    public int getMinimumSelection() {
        return minimumSelection;
    }

    public ArrayList<CustomizeOption> getCustomizeOptions() {
        return customizeOptions;
    }
}
