/*
 * Callback that signals whether a message update succeeded or failed, with no data.
 */
package com.eltabex.callback

interface OnMessageUpdate {

    fun onUpdateListener();
    fun onUpdatefailed();
}
