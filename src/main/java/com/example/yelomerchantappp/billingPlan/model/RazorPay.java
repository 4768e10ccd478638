package com.example.yelomerchantappp.billingPlan.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of billing/changePlan: whether a payment has to be made first, and the payment page to
 * make it on.
 */
public class RazorPay {

    /**
     * When the key is absent this stays false. client_secret is then not needed.
     */
    @SerializedName("is_razorpay")
    private boolean isRazorpay;
    @SerializedName("client_secret")
    private String clientSecret;

    public boolean isIsRazorpay() {
        return isRazorpay;
    }

    public String getClientSecret() {
        return clientSecret;
    }
}
