/*
 * Wraps one page of sent broadcasts: statusCode sits beside data, and data holds the broadcast
 * rows with the page size the server used.
 */
package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A page of the broadcast history (api/broadcast/getBroadcastList).
 */
public class BroadcastResponse {
    /**
     * A primitive int, so a reply without statusCode reads as 0.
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
        @SerializedName("broadcasted_channels")
        private ArrayList<BroadCastObjectModel> broadcastedChannels;
        /**
         * Boxed, so it is null when the page leaves it out.
         */
        @SerializedName("page_size")
        private Integer pageSize;

        public ArrayList<BroadCastObjectModel> getBroadcastedChannels() {
            return broadcastedChannels;
        }

        public Integer getPageSize() {
            return pageSize;
        }
    }
}
