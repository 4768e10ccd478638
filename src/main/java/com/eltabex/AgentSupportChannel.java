package com.eltabex;

import java.util.ArrayList;

/**
 * A support chat between the agent and another agent or admin (by email), found or created by its
 * transaction id.
 */
public class AgentSupportChannel {
    private String transactionId;
    private String otherUserEmail;
    private ArrayList<String> groupingTags = new ArrayList<>();
    private boolean initiatedByAgent;
    private boolean createChannelByTransactionId;

    public String getTransactionId() {
        return transactionId;
    }

    public String getOtherUserEmail() {
        return otherUserEmail;
    }

    public ArrayList<String> getGroupingTags() {
        return groupingTags;
    }

    public boolean isInitiatedByAgent() {
        return initiatedByAgent;
    }

    public boolean isCreateChannelByTransactionId() {
        return createChannelByTransactionId;
    }

    public static class Builder {
        private final AgentSupportChannel channel = new AgentSupportChannel();

        public Builder transactionId(String transactionId) {
            channel.transactionId = transactionId;
            return this;
        }

        public Builder otherUserEmail(String otherUserEmail) {
            channel.otherUserEmail = otherUserEmail;
            return this;
        }

        public Builder groupingTags(ArrayList<String> groupingTags) {
            channel.groupingTags = groupingTags;
            return this;
        }

        public Builder initiatedByAgent(boolean initiatedByAgent) {
            channel.initiatedByAgent = initiatedByAgent;
            return this;
        }

        public Builder isCreateChannelByTransactionId(boolean createChannelByTransactionId) {
            channel.createChannelByTransactionId = createChannelByTransactionId;
            return this;
        }

        public AgentSupportChannel build() {
            return channel;
        }
    }
}
