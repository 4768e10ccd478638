/*
 * Gson fills statuscode from the JSON key "statusCode", though the Java field and its getter are
 * spelled with a lowercase c. ParseAgents reads data.agents and splits it on online_status equal
 * to "AVAILABLE".
 */
package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The business's agents (api/agent/getAgents), kept in Paper under "agents".
 */
public class GetAgentsResponse {
    @SerializedName("statusCode")
    private int statuscode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public int getStatuscode() {
        return statuscode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("agents")
        private ArrayList<Agents> agents;

        public ArrayList<Agents> getAgents() {
            return agents;
        }

        /**
         * The only setter here; it replaces the agent list as a whole.
         */
        public void setAgents(ArrayList<Agents> agents) {
            this.agents = agents;
        }
    }

    public static class Agents {
        @SerializedName("user_id")
        private Integer userId;
        /**
         * ParseAgents sorts by this name through String.valueOf, so a null name compares as the
         * text "null" and lands among names starting with n.
         */
        @SerializedName("full_name")
        private String fullName;
        @SerializedName("email")
        private String email;
        @SerializedName("online_status")
        private String onlineStatus;

        public Integer getUserId() {
            return userId;
        }

        public String getFullName() {
            return fullName;
        }

        public String getEmail() {
            return email;
        }

        public String getOnlineStatus() {
            return onlineStatus;
        }
    }
}
