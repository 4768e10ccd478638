package com.eltabex.datastructure;

/**
 * Chat type of a conversation list or push ("chat_type"). getOrdinal() is that code.
 */
public enum MessageType {
    /**
     * These are the server's chat_type codes, so the numbers must not change.
     */
    MY_CHAT(1),
    P2P_CHAT(2);

    private final int ordinal;

    MessageType(int ordinal) {
        this.ordinal = ordinal;
    }

    public int getOrdinal() {
        return ordinal;
    }
}
