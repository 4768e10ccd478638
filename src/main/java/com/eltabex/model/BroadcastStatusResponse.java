/*
 * Has the same shape as the broadcast list page, but data carries receivers as BroadcastUser rows
 * with their own page size.
 */
package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of a broadcast's receivers and what each did with it (api/broadcast/getBroadcastStatus).
 */
public class BroadcastStatusResponse {
    /**
     * Reads 0 when the key is missing, since the field is a primitive int.
     */
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("data")
    private Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("users")
        private ArrayList<BroadcastUser> users;
        /**
         * Null when the server leaves it out.
         */
        @SerializedName("page_size")
        private Integer pageSize;

        public ArrayList<BroadcastUser> getUsers() {
            return users;
        }

        public Integer getPageSize() {
            return pageSize;
        }
    }
}
