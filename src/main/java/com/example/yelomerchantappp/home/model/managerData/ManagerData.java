package com.example.yelomerchantappp.home.model.managerData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * A manager of the marketplace and the role that sets its permissions.
 */
public class ManagerData {

    /**
     * Null when the answer carries no role_data.
     */
    @SerializedName("role_data")
    @Expose
    private RoleData roleData;

    public RoleData getRoleData() {
        return roleData;
    }
}
