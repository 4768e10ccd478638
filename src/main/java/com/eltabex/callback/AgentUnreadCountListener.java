/*
 * Callback delivering an unread count, passed as a string rather than a number.
 */
package com.eltabex.callback;

public interface AgentUnreadCountListener {

    void unreadCount(String unreadCount);
}
