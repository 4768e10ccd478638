package com.example.yelomerchantappp.billingPlan.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One billing plan from billing/getPlans. The plan type ranks the plans of one billing frequency
 * (a higher type is an upgrade); billing frequency 1 is monthly, 2 annual.
 */
public class Datum implements Serializable {

    /**
     * These are the values billing_frequency takes. Any other value is treated as monthly by the
     * plans screen and the plan rows.
     */
    public static final int FREQUENCY_MONTHLY = 1;
    public static final int FREQUENCY_ANNUALLY = 2;

    @SerializedName("plan_id")
    private int planId;
    @SerializedName("plan_name")
    private String planName;
    @SerializedName("plan_type")
    private int planType;
    @SerializedName("billing_frequency")
    private int billingFrequency;
    @SerializedName("price")
    private double price;
    @SerializedName("currency_symbol")
    private String currencySymbol;

    public int getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public int getPlanType() {
        return planType;
    }

    public int getBillingFrequency() {
        return billingFrequency;
    }

    public double getPrice() {
        return price;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }
}
