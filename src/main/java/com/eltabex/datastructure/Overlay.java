package com.eltabex.datastructure;

/**
 * Overlay shown on a conversation row. ASSIGNMENT is also the chat screen's result code when the
 * chat was assigned away, so its code differs from the MessageMode codes.
 */
public enum Overlay {
    DEFAULT(0),
    /**
     * 3 must stay apart from MessageMode's 1 and 2, since both are used as result codes.
     */
    ASSIGNMENT(3);

    private final int ordinal;

    Overlay(int ordinal) {
        this.ordinal = ordinal;
    }

    public int getOrdinal() {
        return ordinal;
    }
}
