/*
 * Callback for login outcomes. It can report success, an error-message response, a failed call, or
 * one of two update-window prompts. Failure gets a nullable APIError, and every other case gets
 * the LoginResponse.
 */
package com.eltabex.callback

import com.eltabex.model.LoginResponse.LoginResponse
import com.eltabex.retrofit.APIError

interface LoginApiCallBack {
   fun onApiSuccess(loginRes :LoginResponse)
   fun onErrorMessage(loginRes :LoginResponse)
    fun onApiFailed(error: APIError?)

    fun singleBtnUpdateWindow(loginRes :LoginResponse)

    fun showUpdateWindowTwoBtns(loginRes :LoginResponse)
}
