/*
 * Gson-mapped search answer: a status code wrapping Data, which holds a channel count and the list
 * of matching channels, each an id and a label. All fields have getters only, and data, channels
 * or totalChannels may each be null when the key is absent.
 */
package com.eltabex.model.conversation_search;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Channels whose label matched a search (api/v2/conversation/search).
 */
public class ConversationSearchResponse {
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
        /**
         * Boxed, so an absent count is null; it is a separate field, and nothing here ties it to
         * the size of channels.
         */
        @SerializedName("total_channels")
        private Integer totalChannels;
        @SerializedName("channels")
        private ArrayList<Channel> channels;

        public Integer getTotalChannels() {
            return totalChannels;
        }

        public ArrayList<Channel> getChannels() {
            return channels;
        }
    }

    public static class Channel {
        @SerializedName("channel_id")
        private int channelId;
        @SerializedName("custom_label")
        private String customLabel;

        public int getChannelId() {
            return channelId;
        }

        public String getCustomLabel() {
            return customLabel;
        }
    }
}
