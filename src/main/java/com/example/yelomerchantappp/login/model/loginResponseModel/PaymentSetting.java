package com.example.yelomerchantappp.login.model.loginResponseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A payment setting of the store; the first one gives the currency.
 */
public class PaymentSetting implements Serializable {

    /**
     * Null when the setting has no symbol key.
     */
    @SerializedName("symbol")
    private String symbol;

    public String getSymbol() {
        return symbol;
    }
}
