/*
 * Gson-mapped envelope of a status code, a message and the plan list; getters only, and data is
 * null when the key is absent.
 */
package com.eltabex.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The saved payment plans (answer of the payment-links calls).
 */
public class SavedPlanResponse {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private ArrayList<PlanData> data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public ArrayList<PlanData> getData() {
        return data;
    }
}
