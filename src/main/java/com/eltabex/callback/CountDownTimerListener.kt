/*
 * Callback that reports an error message together with its room id.
 */
package com.eltabex.callback

interface CountDownTimerListener {

    fun onErrorReceived(errorMsg: String, roomId: String)
}
