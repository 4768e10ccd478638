package com.example.yelomerchantappp.home.model.billBreakDown;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the currency of a bill breakdown and the payment method it is charged through.
 */
public class CURRENCY {

    @SerializedName("currency_id")
    @Expose
    private int currencyId;
    @SerializedName("symbol")
    @Expose
    private String symbol;
    /**
     * This is the raw int code from the JSON. A missing payment_method leaves it 0, which cannot
     * be told apart from a real 0.
     */
    @SerializedName("payment_method")
    @Expose
    private int paymentMethod;

    public int getCurrencyId() {
        return currencyId;
    }

    public String getSymbol() {
        return symbol;
    }

    public int getPaymentMethod() {
        return paymentMethod;
    }
}
