package com.eltabex.eventbus;

/**
 * Update of the given type; type 4 carries the chat pager's position.
 */
public class UpdateEvent {
    private int type;
    private int position;

    /**
     * position stays 0 here, so type 4 events, which carry the pager position, need the
     * two-argument form.
     */
    public UpdateEvent(int type) {
        this.type = type;
    }

    public UpdateEvent(int type, int position) {
        this.type = type;
        this.position = position;
    }

    public int getType() {
        return type;
    }

    public int getPosition() {
        return position;
    }
}
