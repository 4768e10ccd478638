/*
 * Gson-mapped billing answer: statusCode plus Data, which holds two lists of ActiveAgent and a
 * Properties object carrying the price per agent. Getters only; each list and properties may be
 * null when its key is missing.
 */
package com.eltabex.model.payment;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Billing properties of the business (api/billing/getProperties): the price per agent and the
 * active and invited agents.
 */
public class PaymentModel {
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
        @SerializedName("active_agents")
        private ArrayList<ActiveAgent> activeAgents;
        @SerializedName("invited_agents")
        private ArrayList<ActiveAgent> invitedAgents;
        @SerializedName("properties")
        private Properties properties;

        public ArrayList<ActiveAgent> getActiveAgents() {
            return activeAgents;
        }

        public ArrayList<ActiveAgent> getInvitedAgents() {
            return invitedAgents;
        }

        public Properties getProperties() {
            return properties;
        }
    }

    public static class Properties {
        /**
         * Boxed Double: null when no price is given, so unboxing it without a check throws
         * NullPointerException.
         */
        @SerializedName("agent_based")
        private Double agentBased;

        public Double getAgentBased() {
            return agentBased;
        }
    }
}
