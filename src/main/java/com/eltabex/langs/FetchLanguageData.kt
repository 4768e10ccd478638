/*
 * Downloads translated strings for a chosen language and then records that language for the agent
 * on the server. Both calls are asynchronous. Each one reads the access token and other user
 * fields from the application's user data, so that data must be loaded first. The second call
 * starts only from the first call's success callback, so a failed fetch leaves the stored strings,
 * the saved language and the server profile unchanged.
 */
package com.eltabex.langs

import android.content.Context

import com.google.gson.Gson
import com.eltabex.HippoApplication
import com.eltabex.HippoConfig
import com.eltabex.database.CommonData
import com.eltabex.model.EditProfileResponse
import com.eltabex.model.lang.LangRequest
import com.eltabex.model.lang.MultilangualResponse
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.MultipartParams
import com.eltabex.retrofit.ResponseResolver
import com.eltabex.retrofit.RestClient
import com.eltabex.utils.UniqueIMEIID
import com.eltabex.utils.filelogger.Logger

object FetchLanguageData {


    /**
     * Builds the request from the user's access token, the configured app key, the fixed value 1
     * and the language code, and then queues it.
     */
    fun fetchLanguage( lang: String) {

        val hippoApplication = HippoApplication.getInstance()
        val accessToken = hippoApplication.userData.accessToken

        val langRequest = LangRequest(accessToken, HippoConfig.getInstance().attributes.appKey, 1, lang)


        val call = RestClient.getApiInterface().getLanguageData(langRequest)

        call.enqueue(object : ResponseResolver<MultilangualResponse>() {
            override fun success(multilangualResponse: MultilangualResponse?) {
                // The order matters: strings are stored first, then the language is marked as
                // current, then the server is told. If the response is null, the null-safe call
                // passes null on to saveStrings.
                Restring.saveStrings(multilangualResponse?.getData())
                CommonData.saveCurrentLang(lang)
                FetchLanguageData.updateUserLanguage( lang)
            }

            override fun failure(APIError: APIError?) {

            }
        })

    }

    /**
     * Sends the agent's identity, device type 1, device id and language code as multipart form
     * fields to the agent edit endpoint. The result is not used by either callback.
     */
    internal fun updateUserLanguage(chosenLanguage: String) {

        val userData = HippoApplication.getInstance().userData
        val hippoConfig = HippoConfig.getInstance()

        val params = MultipartParams.Builder()
                .add("access_token", userData.accessToken)
                .add("en_user_id", userData.enUserId)
                .add("agent_type", userData.agentType.toInt().toString() + "")
                .add("business_id", userData.businessId.toInt().toString() + "")
                .add("device_type", "1")
                .add("lang_code", chosenLanguage)
                .add("device_id", UniqueIMEIID.getUniqueIMEIId(hippoConfig.activity as Context))
                .build()

        // The same parameter map that is sent is logged as JSON under the endpoint path.
        Logger.apiRequest("/api/agent/editInfo", Gson().toJson(params.map))

        val call = RestClient.getApiInterface().editAgentInfo(params.map)

        call.enqueue(object : ResponseResolver<EditProfileResponse>() {
            override fun success(editProfileResponse: EditProfileResponse) {
            }

            override fun failure(APIError: APIError) {
            }
        })

    }


}
