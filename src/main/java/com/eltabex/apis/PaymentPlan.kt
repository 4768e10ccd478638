/*
 * Every public call builds its body through request() and sends it to the single editPaymentLinks
 * endpoint. The operation code (1 to add, 2 to delete, 3 to edit) tells the server which action is
 * meant. savePlan builds its resolver with no activity and handles neither outcome. editPlan and
 * deletePlan build theirs with the activity and report through the listener.
 */
package com.eltabex.apis

import android.app.Activity
import android.text.TextUtils
import com.eltabex.HippoApplication
import com.eltabex.HippoConfig
import com.eltabex.callback.OnPaymentDialogListener
import com.eltabex.model.PaymentData
import com.eltabex.model.payment.EditPaymentRequest
import com.eltabex.model.payment.PlanData
import com.eltabex.model.payment.SavedPlanResponse
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.ResponseResolver
import com.eltabex.retrofit.RestClient

/**
 * Saves, edits and deletes the agent's payment plans through the payment-links edit call.
 */
object PaymentPlan {
    private const val ADD = 1
    private const val DELETE = 2
    private const val EDIT = 3

    /**
     * Stores the items as a new plan named planName; nobody waits for the answer.
     */
    fun savePlan(items: ArrayList<PaymentData>, planData: PlanData?, planName: String) {
        // A new plan has no id yet, so plan_id goes out null.
        val request = request(ADD, null)
        request.plan_name = planName
        request.plans = items
        RestClient.getApiInterface().editPaymentLinks(request).enqueue(object : ResponseResolver<SavedPlanResponse>() {
            override fun success(response: SavedPlanResponse?) {
            }

            override fun failure(error: APIError?) {
            }
        })
    }

    /**
     * Replaces the plan's name and items; the listener hears onPaymentUpdate, or the error.
     */
    fun editPlan(activity: Activity, items: ArrayList<PaymentData>, planData: PlanData?, planName: String, listener: OnPaymentDialogListener) {
        // With no planData, the request's plan_id is null.
        val request = request(EDIT, planData?.planId)
        request.plan_name = planName
        request.plans = items
        RestClient.getApiInterface().editPaymentLinks(request).enqueue(object : ResponseResolver<SavedPlanResponse>(activity, true, false) {
            override fun success(response: SavedPlanResponse?) {
                listener.onPaymentUpdate()
            }

            override fun failure(error: APIError) {
                // Edit failures reach the listener through the same onPlanDeleteError callback
                // that delete failures use.
                listener.onPlanDeleteError(error.message)
            }
        })
    }

    /**
     * Deletes the plan; the listener hears onPlanDeleted(position), or the error.
     */
    fun deletePlan(activity: Activity, position: Int, planData: PlanData, listener: OnPaymentDialogListener) {
        // A delete carries only the token, plan id, operation code and language; the name and
        // items stay unset.
        RestClient.getApiInterface().editPaymentLinks(request(DELETE, planData.planId)).enqueue(object : ResponseResolver<SavedPlanResponse>(activity, true, false) {
            override fun success(response: SavedPlanResponse?) {
                // Hands back the position the caller passed in, unchanged; the response body is
                // not read.
                listener.onPlanDeleted(position)
            }

            override fun failure(error: APIError) {
                listener.onPlanDeleteError(error.message)
            }
        })
    }

    /**
     * Fills the fields all three operations share. The token is read from HippoApplication's user
     * data at call time, so each request uses whichever user is current then.
     */
    private fun request(operationType: Int, planId: Int?): EditPaymentRequest {
        val request = EditPaymentRequest()
        request.access_token = HippoApplication.getInstance().userData.accessToken
        request.plan_id = planId
        request.operation_type = operationType
        // A null or empty language leaves lang as the new request had it, rather than sending an
        // empty value.
        if (!TextUtils.isEmpty(HippoConfig.getInstance().currentLanguage)) {
            request.lang = HippoConfig.getInstance().currentLanguage
        }
        return request
    }
}
