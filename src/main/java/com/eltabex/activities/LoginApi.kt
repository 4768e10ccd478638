/*
 * Logs a user into the chat backend through chained asynchronous Retrofit calls, handing results
 * back through a LoginApiCallBack. login picks one of three routes: an access token already in the
 * config goes straight to loginApiHit, a forked config trades its token at the agent endpoint
 * through getAgentToken, and any other config verifies an auth token through loginAuthToken. Both
 * exchange routes rebuild the request around the access token the server returns, then call
 * loginApiHit. loginApiHit posts the login, records the unread announcement channels and, when
 * parseData is set, saves the user data in the Paper store before calling back.
 * getAgentTotalUnreadCount works on its own, sending per-agent unread counts to every registered
 * UnreadListener.
 */
package com.eltabex.activities

import android.app.Activity
import android.content.pm.PackageManager

import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.eltabex.HippoAdditionalInfo
import com.eltabex.HippoApplication
import com.eltabex.HippoConfig
import com.eltabex.HippoConfigAttributes
import com.eltabex.callback.LoginApiCallBack
import com.eltabex.callback.UnreadListener
import com.eltabex.database.CommonData
import com.eltabex.datastructure.ApiResponseFlags
import com.eltabex.datastructure.FuguAppConstant
import com.eltabex.model.LoginResponse.LoginResponse
import com.eltabex.model.unreadResponse.UnreadCountResponse
import com.eltabex.model.user_details.DeviceDetails
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.CommonParams
import com.eltabex.retrofit.ResponseResolver
import com.eltabex.retrofit.RestClient
import com.eltabex.utils.Log
import com.eltabex.utils.UniqueIMEIID

import io.paperdb.Paper

import java.util.HashSet

import org.json.JSONObject

object LoginApi : FuguAppConstant {

    /**
     * Makes two requests. First verifyAuthToken is sent with configAttributes.authToken as
     * auth_token. On success, the login request is rebuilt with the returned userData.accessToken
     * as access_token and passed to loginApiHit. A failure at this first step goes straight to
     * onApiFailed and no login is attempted.
     */
    fun loginAuthToken(
        context: Activity,
        configAttributes: HippoConfigAttributes,
        loginApicallBack: LoginApiCallBack,
        showLoader: Boolean,
        parseData: Boolean
    ) {
        val gson = GsonBuilder().create()
        // If the conversion throws NameNotFoundException, deviceDetailsJson stays null and is
        // still added under device_details in both requests.
        var deviceDetailsJson: JsonObject? = null
        try {
            deviceDetailsJson = gson.toJsonTree(DeviceDetails(getAppVersion(context)).deviceDetails).asJsonObject
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val commonParams = CommonParams.Builder()
        commonParams.add("auth_token", configAttributes.authToken)
        commonParams.add("device_type", "1")
        commonParams.add("device_token", configAttributes.deviceToken)
        commonParams.add("app_version_code", getAppVersion(context))
        commonParams.add("device_id", UniqueIMEIID.getUniqueIMEIId(context))
        commonParams.add("device_details", deviceDetailsJson)
        // source is sent as the string "2", while ignore_agent_status is sent as the integer 1.
        commonParams.add("source", 2.toString())
        commonParams.add("ignore_agent_status", 1)
        if (configAttributes.isWhitelabel) {
            commonParams.add("app_type", configAttributes.appType)
        }

        // The announcement flag is sent only when additionalInfo is present and
        // isAnnouncementCount is true. Otherwise the key is left out.
        if (configAttributes.additionalInfo != null) {
            val config = configAttributes.additionalInfo as HippoAdditionalInfo
            if (config.isAnnouncementCount) {
                commonParams.add("fetch_announcements_unread_count", 1)
            }
        }
        val commonParams1 = commonParams.build()
        val apiInterface = RestClient.getApiInterface()
        val call = apiInterface.verifyAuthToken(commonParams1.map)
        call.enqueue(object : ResponseResolver<LoginResponse>(context, showLoader, true) {
            override fun success(loginResponse: LoginResponse) {
                // This parameter set differs from the verification set in three ways: it carries
                // access_token in place of auth_token, it always asks for fetch_business_lang, and
                // it may carry custom_attributes.
                val commonParams = CommonParams.Builder()
                commonParams.add("access_token", loginResponse.userData.accessToken)
                commonParams.add("device_type", "1")
                commonParams.add("device_token", configAttributes.deviceToken)
                commonParams.add("app_version_code", getAppVersion(context))
                commonParams.add("device_id", UniqueIMEIID.getUniqueIMEIId(context))
                commonParams.add("device_details", deviceDetailsJson)
                commonParams.add("source", 2.toString())
                commonParams.add("ignore_agent_status", 1)
                if (configAttributes.isWhitelabel) {
                    commonParams.add("app_type", configAttributes.appType)
                }
                commonParams.add("fetch_business_lang", 1)
                if (configAttributes.additionalInfo != null && configAttributes.additionalInfo.isAnnouncementCount) {
                    commonParams.add("fetch_announcements_unread_count", 1)
                }
                // The custom attribute map is turned into a JSONObject only when it is non-null
                // and holds at least one entry. A null or empty map leaves custom_attributes out
                // of the request.
                if (configAttributes.customAttributes != null && configAttributes.customAttributes.size > 0 && !configAttributes.customAttributes.isEmpty()) {
                    val customAttribute = JSONObject(configAttributes.customAttributes)
                    commonParams.add("custom_attributes", customAttribute)
                }
                // Only the login request is built with build(true, lang). The verification request
                // used the no-argument build().
                val commonParams1 = commonParams.build(true, configAttributes.lang)
                loginApiHit(commonParams1, context, loginApicallBack, showLoader, parseData)
            }

            override fun failure(error: APIError?) {
                loginApicallBack.onApiFailed(error)
            }
        })
    }

    /**
     * Follows the same two-step flow as loginAuthToken, but sends authToken as agent_secret_key to
     * the getAgentToken endpoint. Neither step here adds fetch_announcements_unread_count, even
     * when additionalInfo asks for it.
     */
    fun getAgentToken(context: Activity, configAttributes: HippoConfigAttributes, loginApicallBack: LoginApiCallBack, showLoader: Boolean, parseData: Boolean) {
        val gson = GsonBuilder().create()
        var deviceDetailsJson: JsonObject? = null
        try {
            deviceDetailsJson = gson.toJsonTree(DeviceDetails(getAppVersion(context)).deviceDetails).asJsonObject
        } catch (e: PackageManager.NameNotFoundException) {
            e.printStackTrace()
        }
        val commonParams = CommonParams.Builder()
        commonParams.add("agent_secret_key", configAttributes.authToken)
        commonParams.add("device_type", "1")
        commonParams.add("device_token", configAttributes.deviceToken)
        commonParams.add("app_version_code", getAppVersion(context))
        commonParams.add("device_id", UniqueIMEIID.getUniqueIMEIId(context))
        commonParams.add("device_details", deviceDetailsJson)
        commonParams.add("source", 2.toString())
        commonParams.add("ignore_agent_status", 1)
        if (configAttributes.isWhitelabel) {
            commonParams.add("app_type", configAttributes.appType)
        }
        val commonParams1 = commonParams.build()
        val apiInterface = RestClient.getApiInterface()
        val call = apiInterface.getAgentToken(commonParams1.map)
        call.enqueue(object : ResponseResolver<LoginResponse>(context, showLoader, true) {
            override fun success(loginResponse: LoginResponse) {
                val commonParams = CommonParams.Builder()
                commonParams.add("access_token", loginResponse.userData.accessToken)
                commonParams.add("device_type", "1")
                commonParams.add("device_token", configAttributes.deviceToken)
                commonParams.add("app_version_code", getAppVersion(context))
                commonParams.add("device_id", UniqueIMEIID.getUniqueIMEIId(context))
                commonParams.add("device_details", deviceDetailsJson)
                commonParams.add("source", 2.toString())
                commonParams.add("ignore_agent_status", 1)
                if (configAttributes.isWhitelabel) {
                    commonParams.add("app_type", configAttributes.appType)
                }
                commonParams.add("fetch_business_lang", 1)
                // As in loginAuthToken, custom attributes are attached only when the map is
                // non-null and non-empty.
                if (configAttributes.customAttributes != null && configAttributes.customAttributes.size > 0 && !configAttributes.customAttributes.isEmpty()) {
                    val customAttribute = JSONObject(configAttributes.customAttributes)
                    commonParams.add("custom_attributes", customAttribute)
                }
                val commonParams1 = commonParams.build(true, configAttributes.lang)
                loginApiHit(commonParams1, context, loginApicallBack, showLoader, parseData)
            }

            override fun failure(error: APIError?) {
                loginApicallBack.onApiFailed(error)
            }
        })
    }


    /**
     * hasAccessToken is checked first. A config that has an access token and is also forked
     * therefore skips the token exchange. On this direct route, authToken is sent as access_token
     * and custom_attributes are never added.
     */
    fun login(context: Activity, configAttributes: HippoConfigAttributes, loginApicallBack: LoginApiCallBack, showLoader: Boolean, parseData: Boolean) {
        if (configAttributes.hasAccessToken()) {
            val gson = GsonBuilder().create()
            var deviceDetailsJson: JsonObject? = null
            try {
                deviceDetailsJson = gson.toJsonTree(DeviceDetails(getAppVersion(context)).deviceDetails).asJsonObject
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }
            val commonParams = CommonParams.Builder()
            commonParams.add("access_token", configAttributes.authToken)
            commonParams.add("device_type", "1")
            commonParams.add("device_token", configAttributes.deviceToken)
            commonParams.add("app_version_code", getAppVersion(context))
            commonParams.add("device_id", UniqueIMEIID.getUniqueIMEIId(context))
            commonParams.add("device_details", deviceDetailsJson)
            commonParams.add("source", 2.toString())
            commonParams.add("ignore_agent_status", 1)
            if (configAttributes.isWhitelabel) {
                commonParams.add("app_type", configAttributes.appType)
            }
            commonParams.add("fetch_business_lang", 1)
            if (configAttributes.additionalInfo != null) {
                val config = configAttributes.additionalInfo
                if (config.isAnnouncementCount) {
                    commonParams.add("fetch_announcements_unread_count", 1)
                }
            }
            val commonParams1 = commonParams.build(true, configAttributes.lang)
            loginApiHit(commonParams1, context, loginApicallBack, showLoader, parseData)
        } else if (configAttributes.isForked) {
            getAgentToken(context, configAttributes, loginApicallBack, showLoader, parseData)
        } else {
            loginAuthToken(context, configAttributes, loginApicallBack, showLoader, parseData)
        }
    }


    /**
     * Overwrites fetch_chat_filters and fetch_tags with "0" in the caller's map, even if the
     * caller set them, and then posts to the login endpoint.
     */
    internal fun loginApiHit(commonParams: CommonParams, context: Activity, loginApicallBack: LoginApiCallBack, showLoader: Boolean, parseData: Boolean) {
        commonParams.map["fetch_chat_filters"] = "0"
        commonParams.map["fetch_tags"] = "0"
        val call = RestClient.getApiInterface().login(commonParams.map)
        call.enqueue(object : ResponseResolver<LoginResponse>(context, showLoader, true) {
            override fun success(loginResponse: LoginResponse) {
                // The announcement bookkeeping runs before parseData is checked, so it happens on
                // both routes. Any exception in it is printed and the callback still runs. A null
                // unreadChannels stores an empty HashSet, so an earlier set is replaced. For
                // example, three unread channels mean the listener gets 3 and CommonData stores
                // those three entries.
                try {
                    if (loginResponse.userData.unreadChannels != null) {
                        if (HippoConfig.getInstance().announcementCountListener != null) {
                            HippoConfig.getInstance().announcementCountListener.unreadAnnouncementsCount(loginResponse.userData.unreadChannels.size)
                        }
                        CommonData.setAnnouncementCount(loginResponse.userData.unreadChannels)
                    } else {
                        CommonData.setAnnouncementCount(HashSet())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }

                // With parseData false, the raw response goes straight to onApiSuccess. Stored
                // user data is neither cleared nor written.
                if (!parseData) {
                    loginApicallBack.onApiSuccess(loginResponse)
                    return
                }

                // clearUserData runs before the status code is checked, so a LOGIN_ERROR response
                // also leaves the user data cleared. A status code that is neither ACTION_COMPLETE
                // nor LOGIN_ERROR triggers no callback at all.
                HippoApplication.getInstance().clearUserData()
                try {
                    if (ApiResponseFlags.ACTION_COMPLETE.getOrdinal() == loginResponse.statusCode) {
                        // user_data is deleted and then written again. Tags are stored under their
                        // own key, and latest_version is removed, all before onApiSuccess is
                        // called.
                        Paper.book(CommonData.name).delete("user_data")
                        Paper.book(CommonData.name).write("user_data", loginResponse.userData)
                        Paper.book(CommonData.name).write("tags", loginResponse.userData.tags)
                        Paper.book(CommonData.name).delete("latest_version")
                        loginApicallBack.onApiSuccess(loginResponse)
                    } else if (ApiResponseFlags.LOGIN_ERROR.getOrdinal() == loginResponse.statusCode) {
                        Log.e("Error", "Something went wrong")
                        loginApicallBack.onErrorMessage(loginResponse)
                    }
                } catch (e: Exception) {
                    // An exception while writing to Paper or inside the callback is printed and
                    // swallowed. In that case the caller may receive no callback.
                    e.printStackTrace()
                }

            }

            // Network and server failures from ResponseResolver reach onApiFailed, whatever the
            // parseData setting.
            override fun failure(error: APIError?) {
                loginApicallBack.onApiFailed(error)
            }
        })
    }

    private fun agentLoginInfo(context: Activity, configAttributes: HippoConfigAttributes, loginApicallBack: LoginApiCallBack, showLoader: Boolean, parseData: Boolean) {
    }

    /**
     * Returns the constant 261 for any context. That value becomes app_version_code and is also
     * what DeviceDetails is built with.
     */
    fun getAppVersion(context: Activity): Int {
        return 261
    }

    /**
     * Reads the access token from the user data held by HippoApplication. It sends no device or
     * language parameters, only the token.
     */
    fun getAgentTotalUnreadCount() {
        val builder = CommonParams.Builder()
        val commonParams = builder
            .add("access_token", HippoApplication.getInstance().getUserData().accessToken)
            .build()
        val apiInterface = RestClient.getApiInterface()
        // Uses the ResponseResolver constructor with no arguments, so no activity or loader flag
        // is passed to it, unlike the login calls.
        apiInterface.getAgentTotalUnreadCount(commonParams.map).enqueue(object : ResponseResolver<UnreadCountResponse>() {
             override fun success(t: UnreadCountResponse?) {
                 try {
                     // Every listener registered for UnreadListener gets agentWiseCount. If the
                     // response or its data is null, null is passed. A null listener entry is
                     // skipped, and any exception stops the loop silently.
                     for (unreadListener in HippoApplication.getInstance().getUIListeners(
                             UnreadListener::class.java
                         )) {
                         if (unreadListener != null) unreadListener.setApiCountResponse(t?.data?.agentWiseCount)
                     }
                 } catch (ignored: Exception) {

                 }
            }

            // A failed request informs neither the listeners nor a callback, so every listener
            // keeps whatever count it last had.
            override fun failure(error: APIError?) {

            }
        })
    }
}
