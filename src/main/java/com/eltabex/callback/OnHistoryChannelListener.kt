/*
 * Adds a handler to BaseUIListener for a message string received on a channel through
 * FuguAgentFayeClient, which may throw JSONException.
 */
package com.eltabex.callback

import faye.FuguAgentFayeClient

import org.json.JSONException

interface OnHistoryChannelListener : BaseUIListener {
    @Throws(JSONException::class)
    fun onReceivedMessage(fc: FuguAgentFayeClient, msg: String, channel:String)

}
