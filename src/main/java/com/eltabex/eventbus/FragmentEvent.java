package com.eltabex.eventbus;

/**
 * Event for the chat fragments: fragmentType picks the receiver, dataType what changed, and
 * object carries the value, if any.
 */
public class FragmentEvent {
    public int fragmentType;
    public int dataType;
    public Object object;

    public FragmentEvent(int fragmentType, int dataType) {
        // Use this form for events with no value; object is then null, so receivers must check it
        // before use.
        this(fragmentType, dataType, null);
    }

    public FragmentEvent(int fragmentType, int dataType, Object object) {
        this.fragmentType = fragmentType;
        this.dataType = dataType;
        this.object = object;
    }
}
