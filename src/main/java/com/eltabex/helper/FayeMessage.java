package com.eltabex.helper;

/**
 * Realtime news on the bus: type is a BusEvents name; a received message or error carries its
 * text and the channel it came on.
 */
public class FayeMessage {
    /**
     * Compared with a BusEvents name; message and channelId are null for connect, disconnect, pong
     * and websocket-error events.
     */
    private final String type;
    private final String message;
    private final String channelId;

    public FayeMessage(String type, String message, String channelId) {
        this.type = type;
        this.message = message;
        this.channelId = channelId;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    public String getChannelId() {
        return channelId;
    }
}
