package com.eltabex.model.payment;

import com.eltabex.model.PaymentData;

import java.util.ArrayList;

/**
 * Body of the payment-links edit call: operation_type 1 adds a plan, 2 deletes the plan plan_id,
 * 3 replaces its name and items.
 */
public class EditPaymentRequest {
    public String access_token;
    /**
     * Integer, so it may be left null. The public field names are the JSON keys as written.
     */
    public Integer plan_id;
    public int operation_type;
    public String lang;
    public String plan_name;
    public ArrayList<PaymentData> plans;
}
