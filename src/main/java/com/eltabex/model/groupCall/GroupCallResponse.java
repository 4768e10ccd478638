/*
 * Gson-mapped envelope whose Data describes one call session: channel id, transaction id, room
 * title, and start and end times. There are getters only, and values are kept exactly as the JSON
 * gives them.
 */
package com.eltabex.model.groupCall;

import com.google.gson.annotations.SerializedName;

/**
 * The group-call channel of a session transaction.
 */
public class GroupCallResponse {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        /**
         * Boxed Integer, so an absent channel id is null rather than 0.
         */
        @SerializedName("channel_id")
        private Integer channelId;
        @SerializedName("transaction_id")
        private String transactionId;
        @SerializedName("room_title")
        private String roomTitle;
        /**
         * Start and end times stay as the server's raw strings; no parsing or time-zone handling
         * happens here, so callers must parse them to compare or display.
         */
        @SerializedName("session_start_time")
        private String sessionStartTime;
        @SerializedName("session_end_time")
        private String sessionEndTime;

        public Integer getChannelId() {
            return channelId;
        }

        public String getTransactionId() {
            return transactionId;
        }

        public String getRoomTitle() {
            return roomTitle;
        }

        public String getSessionStartTime() {
            return sessionStartTime;
        }

        public String getSessionEndTime() {
            return sessionEndTime;
        }
    }
}
