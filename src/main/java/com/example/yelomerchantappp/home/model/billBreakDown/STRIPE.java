/*
 * Gson model for a charge record: three snake_case JSON keys fill three int fields, each with a
 * plain getter and setter.
 */
package com.example.yelomerchantappp.home.model.billBreakDown;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class STRIPE {

    @SerializedName("charge_type")
    @Expose
    private int chargeType;
    @SerializedName("transaction_charges")
    @Expose
    private int transactionCharges;
    /**
     * All three are ints, so a fractional JSON value such as 2.5 fails the parse, and a missing
     * key leaves 0.
     */
    @SerializedName("total_charges")
    @Expose
    private int totalCharges;

    public int getChargeType() {
        return chargeType;
    }

    public void setChargeType(int chargeType) {
        this.chargeType = chargeType;
    }

    public int getTransactionCharges() {
        return transactionCharges;
    }

    public void setTransactionCharges(int transactionCharges) {
        this.transactionCharges = transactionCharges;
    }

    public int getTotalCharges() {
        return totalCharges;
    }

    public void setTotalCharges(int totalCharges) {
        this.totalCharges = totalCharges;
    }

}
