/*
 * Holds the plan's billing frequency and plan type as ints, which Gson reads from
 * billing_frequency and plan_type. The class is Serializable, so it can be passed through Java
 * serialization, for example in an intent extra.
 */
package com.example.yelomerchantappp.accountDetail.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The store's current billing plan.
 */
public class BillingDetail implements Serializable {

    @SerializedName("billing_frequency")
    private int billingFrequency;
    @SerializedName("plan_type")
    private int planType;

    public int getBillingFrequency() {
        return billingFrequency;
    }

    public int getPlanType() {
        return planType;
    }
}
