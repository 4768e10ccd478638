/*
 * Provides one lazily created SendMessages that implements the Messages callback.
 */
package com.eltabex.helper;

import com.eltabex.callback.Messages;

public class SendMessages implements Messages {

    public static SendMessages instance;
    private static final String TAG = "SendMessages";

    private SendMessages() {
    }

    /**
     * The second null check inside the lock makes threads that race past the first check still
     * create only one instance.
     */
    public static SendMessages getInstance() {
        if (instance == null) {
            synchronized (SendMessages.class) {
                if (instance == null) {
                    instance = new SendMessages();
                }
            }
        }
        return instance;
    }

    @Override
    public void addMessage() {

    }

}
