package com.eltabex.datastructure;

/**
 * Status of a conversation. getOrdinal() is the code sent by the server and used as the chat
 * screen's result code, so it stays clear of Activity.RESULT_OK (-1) and RESULT_CANCELED (0).
 */
public enum MessageMode {
    /**
     * Keep these codes away from -1 and 0, which the Activity result codes already use.
     */
    OPEN_CHAT(1),
    CLOSED_CHAT(2);

    private final int ordinal;

    MessageMode(int ordinal) {
        this.ordinal = ordinal;
    }

    public int getOrdinal() {
        return ordinal;
    }
}
