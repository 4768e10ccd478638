/*
 * Read-only Gson model for one tip option: Gson fills the fields by reflection, and the class has
 * getters but no setters.
 */
package com.example.yelomerchantappp.home.model.billBreakDown;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TipOptionList {
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("id")
    @Expose
    private int tipId;
    @SerializedName("amount")
    @Expose
    private int tipAmount;
    @SerializedName("currency_id")
    @Expose
    private int currencyId;

    public int getUserId() {
        return userId;
    }

    public int getTipId() {
        return tipId;
    }

    public int getTipAmount() {
        return tipAmount;
    }

    public int getCurrencyId() {
        return currencyId;
    }
}
