/*
 * Receives the result of SessionHandler.startSession: the group-call details on success, or an
 * error message.
 */
package com.eltabex.callback

import com.eltabex.model.groupCall.GroupCallResponse

interface OnStartSessionListener {
    fun onStartListener(groupCallDetail: GroupCallResponse)
    fun onErrorListener(errorMsg: String)

}
