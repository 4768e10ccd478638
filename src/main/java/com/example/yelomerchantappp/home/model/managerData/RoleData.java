package com.example.yelomerchantappp.home.model.managerData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The role of a manager, handed to the profile details screen.
 */
public class RoleData implements Serializable {

    /**
     * Serializable so the role can be put into the Intent for the profile details screen.
     */
    @SerializedName("role_id")
    @Expose
    private int roleId;

    @SerializedName("role_name")
    @Expose
    private String roleName;

    public int getRoleId() {
        return roleId;
    }

    public String getRoleName() {
        return roleName;
    }
}
