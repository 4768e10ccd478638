/*
 * Uploads a log file as a multipart request from a background task, then posts a follow-up report.
 * The path arrives as the first execute argument, and uploadFile attaches the current access token
 * and handles the outcome in ResponseResolver callbacks. On success it clears Logger's uploading
 * flag, deletes the local file and sends LoggerParams JSON through sendFileData. That JSON is
 * built from the response plus the user and device ids.
 */
package com.eltabex.utils.filelogger

import android.os.AsyncTask
import android.text.TextUtils
import com.google.gson.Gson
import com.eltabex.HippoApplication
import com.eltabex.datastructure.FuguAppConstant
import com.eltabex.model.FuguUploadImageResponse
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.CommonParams
import com.eltabex.retrofit.CommonResponse
import com.eltabex.retrofit.MultipartParams
import com.eltabex.retrofit.ResponseResolver
import com.eltabex.retrofit.RestClient
import java.io.File

class UploadLogFile : AsyncTask<String, Void, Void>(), FuguAppConstant {

    /**
     * Only the first argument is used; a null path throws at the non-null assertion.
     */
    override fun doInBackground(vararg params: String?): Void? {
        uploadFile(params[0]!!)
        return null
    }

    private fun uploadFile(path: String) {
        // Any exception while building or enqueuing the request is swallowed, so a bad path or
        // client setup ends the task silently.
        try {
            val builder = MultipartParams.Builder()
            val accessToken = HippoApplication.getInstance().userData.accessToken
            // Without an access token nothing is sent and no Logger call is made.
            if (!TextUtils.isEmpty(accessToken)) {
                val params = builder.add("access_token", accessToken)
                        .addFile("file", File(path))
                        .build()
                val apiInterface = RestClient.getApiInterface()
                apiInterface.uploadFile(params.map).enqueue(object : ResponseResolver<FuguUploadImageResponse>() {
                    override fun success(fuguUploadImageResponse: FuguUploadImageResponse?) {
                        // If clearing the flag throws, the callback returns before deleting the
                        // file or sending the report.
                        try {
                            Logger.setFileUploading(false)
                        } catch (e: Exception) {
                            return
                        }

                        try {
                            // The log is removed only after a successful upload; the failure
                            // callback leaves it in place.
                            File(path).delete()
                        } catch (ignored: Exception) {
                        }

                        try {
                            // A null response leaves loggerParams null, which Gson serializes as
                            // the string "null" for the error field.
                            var loggerParams: LoggerParams? = null
                            if (fuguUploadImageResponse != null) {
                                loggerParams = LoggerParams(fuguUploadImageResponse, HippoApplication.getInstance().userData.userId, HippoApplication.getInstance().deviceId_2)
                            }
                            // The token is read again here, so the report is skipped if it became
                            // empty after the upload started.
                            val accessToken = HippoApplication.getInstance().userData.accessToken
                            val commonParams = CommonParams.Builder()
                                    .add("access_token", HippoApplication.getInstance().userData.accessToken)
                                    .add("error", Gson().toJson(loggerParams))
                                    .build()
                            if (!TextUtils.isEmpty(accessToken)) {
                                sendFileData(commonParams)
                            }
                        } catch (ignored: Exception) {
                        }

                    }

                    override fun failure(error: APIError?) {
                        Logger.setFileUploading(false)
                        Logger.apiFailed("/api/conversation/uploadFile", "File uploading failed")
                    }
                })
            }
        } catch (ignored: Exception) {
        }

    }

    /**
     * Posts the report and clears Logger's uploading flag whether the request succeeds or fails.
     */
    private fun sendFileData(params: CommonParams) {
        val apiService = RestClient.getApiInterface()
        apiService.sendError(params.map).enqueue(object : ResponseResolver<CommonResponse>() {
            override fun success(response: CommonResponse?) {
                Logger.setFileUploading(false)
            }

            override fun failure(error: APIError?) {
                Logger.setFileUploading(false)
            }
        })
    }
}
