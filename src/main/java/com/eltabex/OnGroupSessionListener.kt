/*
 * Listener for session start and end by transaction ID, plus error text.
 */
package com.eltabex

interface OnGroupSessionListener {
    fun onStartSession(transactionId: String)
    fun onSessionEnded(transactionId: String)
    fun onErrorInSession(error: String)
}
