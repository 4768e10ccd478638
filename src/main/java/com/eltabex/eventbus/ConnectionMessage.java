package com.eltabex.eventbus;

/**
 * Realtime connection news; type 0 is a pong from the server.
 */
public class ConnectionMessage {
    private int type;

    /**
     * type is set only here and has no setter, so the event doesn't change after it is posted.
     */
    public ConnectionMessage(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
