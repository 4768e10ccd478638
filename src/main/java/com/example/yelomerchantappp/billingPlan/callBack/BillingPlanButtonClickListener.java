package com.example.yelomerchantappp.billingPlan.callBack;

import com.example.yelomerchantappp.billingPlan.model.Datum;

/**
 * The plan whose button was tapped in the plans list.
 */
public interface BillingPlanButtonClickListener {

    void onBillingPLanButtonCliked(Datum data);
}
