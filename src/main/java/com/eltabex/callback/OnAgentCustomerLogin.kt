/*
 * Callback that reports whether the login succeeded or failed, with no data.
 */
package com.eltabex.callback

interface OnAgentCustomerLogin {
    fun onSuccessLogin()

    fun onFailureLogin()
}
