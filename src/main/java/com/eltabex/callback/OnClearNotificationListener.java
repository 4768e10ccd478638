/*
 * Reports the outcome of clearing notifications; success receives the list position the caller
 * passed in.
 */
package com.eltabex.callback;

public interface OnClearNotificationListener {
    void onSucessListener(int position);
    void onFailure();
}
