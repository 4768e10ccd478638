package com.eltabex.eventbus;

import android.content.Intent;

/**
 * Result of the filter screen: type 0 is for my chats, 1 for all chats; data holds "filterData".
 */
public class FilterEvent {
    private int type;
    private Intent data;

    /**
     * Both fields are set once here and have no setters, so the event stays as posted for every
     * subscriber.
     */
    public FilterEvent(int type, Intent data) {
        this.type = type;
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public Intent getData() {
        return data;
    }
}
