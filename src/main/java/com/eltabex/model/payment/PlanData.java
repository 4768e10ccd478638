/*
 * Gson-mapped saved plan: id, name, type, owner id and name, last-update text, and its items as a
 * list of Plans. Getters only, so instances come only from JSON.
 */
package com.eltabex.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A saved payment plan; type 1 is an agent's own plan, type 2 a business plan.
 */
public class PlanData {
    @SerializedName("plan_id")
    private Integer planId;
    @SerializedName("plan_name")
    private String planName;
    /**
     * Boxed; compare it with equals or after a null check, since unboxing a missing type throws.
     */
    @SerializedName("type")
    private Integer type;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("full_name")
    private String fullName;
    /**
     * Raw server text; no date parsing happens here.
     */
    @SerializedName("updated_at")
    private String updatedAt;
    @SerializedName("plans")
    private ArrayList<Plans> plans;

    public Integer getPlanId() {
        return planId;
    }

    public String getPlanName() {
        return planName;
    }

    public Integer getType() {
        return type;
    }

    public Integer getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public ArrayList<Plans> getPlans() {
        return plans;
    }
}
