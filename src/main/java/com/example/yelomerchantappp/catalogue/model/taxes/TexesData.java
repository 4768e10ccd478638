package com.example.yelomerchantappp.catalogue.model.taxes;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One tax of the store. isSelected is not in the JSON: the taxes dialog ticks it.
 */
public class TexesData implements Serializable {
    @SerializedName("tax_id")
    @Expose
    private int taxId;
    @SerializedName("tax_name")
    @Expose
    private String taxName;

    /**
     * A plain field, so Java serialization carries the tick along when the list travels as an
     * Intent extra; it is false until the dialog sets it.
     */
    public boolean isSelected;

    public int getTaxId() {
        return taxId;
    }

    public String getTaxName() {
        return taxName;
    }
}
