/*
 * Every field is boxed or a String, so a JSON key the server leaves out stays null, and code
 * reading an Integer must check for null before unboxing. Setters exist for the fields the app
 * changes locally. The agent id, message, date_time and unread_count come only from JSON. Gson
 * writes only non-null fields by default, so a conversation passed through JSON and back keeps its
 * nulls.
 */
package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

/**
 * One conversation (channel) as the chat lists, the chat screen and push taps pass it around, in
 * Gson form under the "conversation" extra.
 */
public class Conversation {
    /**
     * Compare two channel ids with equals. == on Integer objects only matches for the cached
     * values from -128 to 127.
     */
    @SerializedName("channel_id")
    private Integer channelId;
    @SerializedName("label")
    private String label;
    @SerializedName("user_id")
    private Integer userId;
    @SerializedName("agent_id")
    private Integer agentId;
    @SerializedName("chat_type")
    private Integer chatType;
    @SerializedName("status")
    private Integer status;
    @SerializedName("overlay")
    private Integer overlay;
    /**
     * disable_reply arrives as a number, not a boolean. The getter hands back the raw Integer, so
     * the caller must tell null, 0 and other values apart.
     */
    @SerializedName("disable_reply")
    private Integer disableReply;
    @SerializedName("push_message")
    private String pushMessage;
    @SerializedName("message")
    private String message;
    @SerializedName("date_time")
    private String dateTime;
    @SerializedName("unread_count")
    private Integer unreadCount;
    @SerializedName("transaction_id")
    private String transactionId;

    public Integer getChannelId() {
        return channelId;
    }

    public void setChannelId(Integer channelId) {
        this.channelId = channelId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public Integer getAgentId() {
        return agentId;
    }

    public Integer getChatType() {
        return chatType;
    }

    public void setChatType(Integer chatType) {
        this.chatType = chatType;
    }

    public Integer getStatus() {
        return status;
    }

    public void setStatus(Integer status) {
        this.status = status;
    }

    public Integer getOverlay() {
        return overlay;
    }

    public void setOverlay(Integer overlay) {
        this.overlay = overlay;
    }

    public Integer getDisableReply() {
        return disableReply;
    }

    public void setDisableReply(Integer disableReply) {
        this.disableReply = disableReply;
    }

    public String getPushMessage() {
        return pushMessage;
    }

    public void setPushMessage(String pushMessage) {
        this.pushMessage = pushMessage;
    }

    public String getMessage() {
        return message;
    }

    public String getDateTime() {
        return dateTime;
    }

    public Integer getUnreadCount() {
        return unreadCount;
    }

    public String getTransactionId() {
        return transactionId;
    }

    public void setTransactionId(String transactionId) {
        this.transactionId = transactionId;
    }
}
