/*
 * Gson-mapped answer: statusCode and Data, which holds a list of AgentWiseCount pairs, each a user
 * id and an unread count. Getters only.
 */
package com.eltabex.model.unreadResponse;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Unread chat counts of the logged-in agent, one entry per agent the count is kept for.
 */
public class UnreadCountResponse {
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
        @SerializedName("agent_wise_count")
        private ArrayList<AgentWiseCount> agentWiseCount;

        public ArrayList<AgentWiseCount> getAgentWiseCount() {
            return agentWiseCount;
        }
    }

    public static class AgentWiseCount {
        /**
         * Both fields are boxed: a missing key gives null, so unboxing unread_count into an int
         * without a check throws NullPointerException.
         */
        @SerializedName("user_id")
        private Integer userId;
        @SerializedName("unread_count")
        private Integer unreadCount;

        public Integer getUserId() {
            return userId;
        }

        public Integer getUnreadCount() {
            return unreadCount;
        }
    }
}
