/*
 * Gson-mapped agent row that is also Serializable, so it can be stored or passed as a Serializable
 * extra. fullName, status and isChecked have setters, so list code can relabel header rows and
 * track selection; userId and email are read-only.
 */
package com.eltabex.model.payment;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * An agent of the billing view; rows with a negative status are the list's group headers.
 */
public class ActiveAgent implements Serializable {
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("email")
    private String email;
    @SerializedName("status")
    private Integer status;
    /**
     * Primitive boolean, false when the key is absent; Gson fills fields directly, so the is
     * prefix on the field name has no effect on mapping.
     */
    @SerializedName("is_checked")
    private boolean isChecked;

    public Integer getUserId() {
        return userId;
    }

    public String getFullName() {
        return fullName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getEmail() {
        return email;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }
}
