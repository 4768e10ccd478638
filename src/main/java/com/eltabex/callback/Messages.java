package com.eltabex.callback;

/**
 * The interface Messages.
 */
public interface Messages
{

    /**
     * Add message.
     */
    void addMessage();

}
