/*
 * Gson-mapped payment line: JSON keys map to fields through @SerializedName, and the setters let
 * code fill a line before Gson writes it out. Each field has one getter and setter pair, with no
 * checks on the values.
 */
package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

/**
 * One line of a payment request sent in a chat.
 */
public class PaymentData {
    /**
     * Primitive int, so a line with no id key deserializes as 0 rather than null.
     */
    @SerializedName("id")
    private int id;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * Primitive double: an absent amount reads as 0.0, and values are binary floating point, so a
     * sum such as 0.1 + 0.2 is not exactly 0.3.
     */
    @SerializedName("amount")
    private double amount;
    @SerializedName("currency")
    private String currency;
    @SerializedName("currency_symbol")
    private String currencySymbol;
    /**
     * Null until set or read from JSON.
     */
    @SerializedName("transaction_id")
    private String transactionId;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
