/*
 * Gson-mapped, read-only plan item with the same keys as PaymentData except transaction_id.
 */
package com.eltabex.model.payment;

import com.google.gson.annotations.SerializedName;

/**
 * One item of a saved payment plan.
 */
public class Plans {
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * Boxed Double, unlike PaymentData's primitive amount: an absent amount stays null, so check
     * it before any arithmetic.
     */
    @SerializedName("amount")
    private Double amount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("currency_symbol")
    private String currencySymbol;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public Double getAmount() {
        return amount;
    }

    public String getCurrency() {
        return currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }
}
