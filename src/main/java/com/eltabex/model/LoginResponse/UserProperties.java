/*
 * Gson-mapped holder of one per-agent setting, read and written through a plain getter and setter
 * pair.
 */
package com.eltabex.model.LoginResponse;

import com.google.gson.annotations.SerializedName;

/**
 * Per-agent settings; terms_and_conditions = 1 once the agent accepted them.
 */
public class UserProperties {
    /**
     * Boxed Integer, so a missing key stays null instead of reading as 0.
     */
    @SerializedName("terms_and_conditions")
    private Integer termsAndConditions;

    public Integer getTermsAndConditions() {
        return termsAndConditions;
    }

    public void setTermsAndConditions(Integer termsAndConditions) {
        this.termsAndConditions = termsAndConditions;
    }
}
