/*
 * Reads a manager's order and analytics permissions; each is a Permission whose read and update
 * flags arrive as integers and are turned into booleans.
 */
package com.example.yelomerchantappp.login.model.loginResponseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * What a manager may do; an admin or a merchant gets every permission.
 */
public class Permissions implements Serializable {

    /**
     * A missing order key leaves this null, so callers check it before asking for read or update.
     */
    @SerializedName("order")
    private Permission orderPermission;
    @SerializedName("analytics")
    private Permission analyticsPermission;

    public Permission getOrderPermission() {
        return orderPermission;
    }

    public Permission getAnalyticsPermission() {
        return analyticsPermission;
    }

    public static class Permission implements Serializable {
        @SerializedName("read")
        private int read;
        @SerializedName("update")
        private int update;

        /**
         * Only the value 1 grants the right; 0, any other number or a missing key does not.
         */
        public boolean getRead() {
            return read == 1;
        }

        public boolean getUpdate() {
            return update == 1;
        }
    }
}
