/*
 * Shows a form built from a BusinessTemplate that arrives as JSON in the "template" extra, with
 * one field view per body key, and submits the entered values to create and send a prescription
 * for the channel in the "channelID" extra. Submit runs a click throttle, then isValid, then
 * createPrescription, and both checks read values from the same BodyKeys objects handed to the
 * field views in renderCustomFieldsUi. On success, returnIntent hands the PrescriptionUrlData back
 * as RESULT_OK and closes the activity; a failure only logs.
 */
package com.eltabex.PrescriptionModule

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.google.gson.Gson
import com.eltabex.HippoApplication
import com.eltabex.PrescriptionModule.layouts.CustomFieldTextPrescription
import com.eltabex.PrescriptionModule.layouts.CustomFieldTextViewPrescription
import com.eltabex.PrescriptionModule.model.BodyKeys
import com.eltabex.PrescriptionModule.model.BusinessTemplate
import com.eltabex.PrescriptionModule.model.PrescriptionUrlData.PrescriptionUrlData
import com.eltabex.R
import com.eltabex.langs.Restring
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.CommonParamsObj
import com.eltabex.retrofit.ResponseResolver
import com.eltabex.retrofit.RestClient
import com.eltabex.utils.Utils
import com.eltabex.utils.filelogger.Logger

import kotlinx.android.synthetic.main.activity_custom_fields_prescription.*

import org.json.JSONObject

class CustomFieldsPrescriptionActivity : AppCompatActivity() {
    /**
     * Replaced by the parsed template in onCreate; without a "template" extra this empty default
     * stays and nothing is rendered.
     */
    var businessTemplate: BusinessTemplate = BusinessTemplate()
    private var channelID: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_fields_prescription)

        btnSubmit.text = Restring.getString(this,R.string.send)
        noDataTV.text =  Restring.getString(this,R.string.no_custom_field_found)
        if (intent.hasExtra("template")) {
            businessTemplate = Gson().fromJson(
                intent.getStringExtra("template"),
                BusinessTemplate::class.java
            )
            // A caller that sends a template must also send channelID, or this assertion throws.
            channelID = intent.getStringExtra("channelID")!!
            // A null or empty key list shows the placeholder and hides submit, so the button
            // cannot reach isValid or createPrescription.
            if (businessTemplate.bodyKeys != null && businessTemplate.bodyKeys.size > 0) {
                ll_placeHolder.visibility = View.GONE
                llCustomFields.visibility = View.VISIBLE
                btnSubmit.visibility = View.VISIBLE
                renderCustomFieldsUi(businessTemplate.bodyKeys)

            } else {
                ll_placeHolder.visibility = View.VISIBLE
                llCustomFields.visibility = View.GONE
                btnSubmit.visibility = View.GONE
            }
        }
        setSupportActionBar(my_toolbar)
        my_toolbar.setNavigationIcon(R.drawable.ic_back_icon)
        my_toolbar.setNavigationOnClickListener { v -> onBackPressed() }
        tv_toolbar_name.text = Restring.getString(this,R.string.send_prescription)
        // A throttled click or any empty field stops here without a request; only a fully filled
        // form reaches createPrescription.
        btnSubmit.setOnClickListener {
            if (!Utils.preventMultipleClicks())
                return@setOnClickListener

            if (!isValid()) {
                return@setOnClickListener
            } else
                createPrescription()
        }
    }

    /**
     * Stops at the first key whose value is null or empty and toasts its name with underscores
     * turned into spaces, e.g. key "patient_name" gives "patient name " followed by the trimmed
     * message. A value of only spaces has non-zero length and passes.
     */
    private fun isValid(): Boolean {
        for (keys in businessTemplate.bodyKeys) {
            if (keys.value == null || keys.value.length == 0) {
                Toast.makeText(
                    applicationContext, "${keys.key
                        .replace("_"," ")} "+Restring.getString(this,R.string.cannot_be_empty).trim(), Toast.LENGTH_SHORT
                ).show()
                return false
            }
        }
        return true
    }

    /**
     * Sends the access token, template id, language and channel id, plus custom_attributes mapping
     * each key to its value. The type check is case-sensitive, so only exactly "href" is wrapped
     * as a link.
     */
    private fun createPrescription() {
        val map = HashMap<String, Any>()
        map["access_token"] = HippoApplication.getInstance().userData.accessToken.toString()
        map["template_id"] = businessTemplate.templateId
        map["lang"] = HippoApplication.getInstance().userData.langCode
        map["channel_id"] = channelID
        val body = HashMap<String, String?>()
        for (keys in businessTemplate.bodyKeys) {
            if (keys.type.equals("href", false)) {
                body.put(keys.key, getHyperLink(keys))
            } else
                body.put(keys.key, keys.value)
        }
        map["custom_attributes"] = body
        val params = CommonParamsObj.Builder().addAll(map).build()
        val gson = Gson()
        // The logged JSON is built from the same params.map that is sent.
        val toJson = gson.toJson(params.map)
        Logger.apiRequest("/api/conversation/createAndSendPrescription", toJson)
        RestClient.getApiInterface().createAndSendPrescription(params.map)
            .enqueue(object :
                ResponseResolver<PrescriptionUrlData>(this, true) {
                override fun success(prescriptionUrlData: PrescriptionUrlData?) {
                    Logger.apiResponse(
                        "/api/conversation/createAndSendPrescription",
                        ""
                    )
                    returnIntent(prescriptionUrlData)
                }

                // The activity stays open with the entered values, so the user can submit again.
                override fun failure(apiError: APIError) {
                    Logger.apiFailed(
                        "/api/conversation/createAndSendPrescription",
                        apiError.message
                    )
                }
            })
    }

    /**
     * The value is HTML-escaped once and used as both href and link text, e.g. a"b becomes
     * a&quot;b, so it cannot close the attribute early.
     */
    private fun getHyperLink(i: BodyKeys): String {
        val value: String = TextUtils.htmlEncode(i.value)
        return "<a target=\"_blank\" href=\"$value\">$value</a>"
    }

    /**
     * The caller receives RESULT_OK with the response, possibly null, under the
     * "PrescriptionUrlData" extra.
     */
    private fun returnIntent(prescriptionUrlData: PrescriptionUrlData?) {
        val intent = Intent()
        intent.putExtra("PrescriptionUrlData", prescriptionUrlData)

        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Clears earlier views first, so a repeat call does not duplicate fields. Keys of type "text",
     * in any letter case, get CustomFieldTextPrescription; every other type, href and null
     * included, gets CustomFieldTextViewPrescription.
     */
    private fun renderCustomFieldsUi(bodyKeys: List<BodyKeys>) {
        llCustomFields.removeAllViews()
        for (i in bodyKeys.indices) {
            if (bodyKeys[i]?.type.equals("text", true)) {
                llCustomFields.addView(CustomFieldTextPrescription(this).render(bodyKeys[i]))
            } else {
                llCustomFields.addView(CustomFieldTextViewPrescription(this).render(bodyKeys[i]))
            }
        }
    }
}
