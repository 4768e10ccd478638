package com.example.yelomerchantappp.login.model.loginResponseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The store's own customer account, used to open the storefront logged in.
 */
public class CustomerInfo implements Serializable {

    @SerializedName("app_access_token")
    private String appAccessToken;
    /**
     * 0 when the login answer has no vendor_id.
     */
    @SerializedName("vendor_id")
    private int vendorId;

    public String getAppAccessToken() {
        return appAccessToken;
    }

    public int getVendorId() {
        return vendorId;
    }
}
