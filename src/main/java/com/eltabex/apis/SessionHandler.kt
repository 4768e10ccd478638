/*
 * Sends session requests to the server, built from the signed-in user's stored data. Both methods
 * fill a HashMap with the same four identity fields read from HippoApplication's userData, wrap it
 * with CommonParamsObj.Builder, and enqueue an asynchronous Retrofit call whose ResponseResolver
 * receives the outcome. createSession also sends the message, participant ids, title, start and
 * end times and transaction id taken from SessionAttributes. startSession sends only the
 * transaction id to the group-call channel details endpoint and passes the result to an
 * OnStartSessionListener.
 */
package com.eltabex.apis

import android.app.Activity

import com.eltabex.HippoApplication
import com.eltabex.SessionAttributes
import com.eltabex.callback.OnStartSessionListener
import com.eltabex.model.groupCall.GroupCallResponse
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.CommonParamsObj
import com.eltabex.retrofit.CommonResponse
import com.eltabex.retrofit.RestClient
import com.eltabex.retrofit.ResponseResolver

object SessionHandler {

    /** create session **/
    fun createSession(context: Activity, attributes: SessionAttributes) {
        // The map keys are the request parameter names. The values are read from userData when the
        // method runs, so they belong to whichever user is signed in at that moment.
        val map = HashMap<String, Any>()
        map["access_token"] = HippoApplication.getInstance().userData.accessToken.toString()
        map["agent_email"] = HippoApplication.getInstance().userData.email
        map["user_id"] = HippoApplication.getInstance().userData.userId
        map["en_user_id"] = HippoApplication.getInstance().userData.enUserId
        map["message"] = attributes.message
        map["user_unique_ids"] = attributes.userUniqueKeys
        map["room_title"] = attributes.sessionTitle
        map["session_end_time"] = attributes.sessionEndTime
        map["session_start_time"] = attributes.sessionStartTime
        map["transaction_id"] = attributes.transactionId

        val commonParamsObj = CommonParamsObj.Builder().addAll(map).build()
        // The call is enqueued, so createSession returns before the server answers, and it gives
        // its caller no result.
        RestClient.getApiInterface().createSession(commonParamsObj.map).enqueue(object : ResponseResolver<CommonResponse>(context, true, true) {
            override fun success(commonResponse: CommonResponse?) {

            }

            override fun failure(error: APIError?) {

            }
        })

    }

    /**
     * The group-call details, or an error message, reach the listener later, after this method has
     * already returned.
     */
    fun startSession(activity: Activity, transactionId: String, callType: Int, listener: OnStartSessionListener){
        val map = HashMap<String, Any>()
        map["access_token"] = HippoApplication.getInstance().userData.accessToken.toString()
        map["agent_email"] = HippoApplication.getInstance().userData.email
        map["user_id"] = HippoApplication.getInstance().userData.userId
        map["en_user_id"] = HippoApplication.getInstance().userData.enUserId
        map["transaction_id"] = transactionId

        val commonParamsObj = CommonParamsObj.Builder().addAll(map).build()
        // This resolver is built with no arguments, unlike the one in createSession, which gets
        // the activity and two flags.
        RestClient.getApiInterface().groupCallChannelDetails(commonParamsObj.map).enqueue(object : ResponseResolver<GroupCallResponse>(){
            override fun success(groupCallDetail: GroupCallResponse?) {
                listener?.onStartListener(groupCallDetail ?: throw NullPointerException())
            }
            override fun failure(error: APIError?) {
                // An error without a message is reported to onErrorListener as an empty message.
                listener?.onErrorListener(error?.message ?: "")
            }
        })

    }
}
