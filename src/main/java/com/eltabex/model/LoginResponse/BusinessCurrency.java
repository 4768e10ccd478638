/*
 * Both strings come straight from JSON and have no setters, so a currency missing either key
 * returns null from that getter.
 */
package com.eltabex.model.LoginResponse;

import com.google.gson.annotations.SerializedName;

/**
 * A currency the business takes payments in.
 */
public class BusinessCurrency {
    @SerializedName("currency")
    private String currency;
    @SerializedName("currency_symbol")
    private String currencySymbol;

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }
}
