/*
 * Collects a card number, an MM/YY expiry and a CVV, and checks them in that order, stopping at
 * the first bad field. It then sends them with the logged-in user's access token to the billing
 * addCard call. On success it counts the checked agents passed in the "agents" argument, retitles
 * the host PaymentViewActivity and opens its agent-payment view with that count and the rounded
 * total of count times the base amount.
 */
package com.eltabex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import com.eltabex.HippoApplication
import com.eltabex.R
import com.eltabex.activities.PaymentViewActivity
import com.eltabex.langs.Restring
import com.eltabex.model.payment.ActiveAgent
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.CommonParamsObj
import com.eltabex.retrofit.CommonResponse
import com.eltabex.retrofit.ResponseResolver
import com.eltabex.retrofit.RestClient
import com.eltabex.utils.filelogger.Logger
import java.util.Calendar

/**
 * Asked for while the business has no card on file: the card is handed to the billing service,
 * and once it is accepted the agents to pay for are shown.
 */
class AddCardFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_add_card, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is set after inflation because addCard reads the fields through
        // requireView.
        view.findViewById<Button>(R.id.btnAddCard).setOnClickListener { addCard() }
    }

    private fun addCard() {
        val etCardNumber = requireView().findViewById<EditText>(R.id.etCardNumber)
        val etCardExpiry = requireView().findViewById<EditText>(R.id.etCardExpiry)
        val etCardCvv = requireView().findViewById<EditText>(R.id.etCardCvv)
        val fieldEmpty = Restring.getString(activity, R.string.hippo_field_cant_empty)
        if (etCardNumber.text.isBlank()) {
            etCardNumber.error = fieldEmpty
            return
        }
        // MM/YY, not before the current month.
        val expiry = Regex("(\\d{2})/(\\d{2})").matchEntire(etCardExpiry.text.trim())
        // A missing or malformed expiry gives month 0, which the range check below rejects;
        // "13/25" parses but fails 1..12.
        val month = expiry?.groupValues?.get(1)?.toInt() ?: 0
        // Two-digit years are read as 20YY, so "07/29" becomes July 2029.
        val year = 2000 + (expiry?.groupValues?.get(2)?.toInt() ?: 0)
        val now = Calendar.getInstance()
        // Dates are compared as months since year zero, and Calendar.MONTH is zero-based, hence
        // the +1. In March 2025 the bound is 2025*12+3, so "03/25" passes and "02/25" fails.
        if (month !in 1..12 || year * 12 + month < now.get(Calendar.YEAR) * 12 + now.get(Calendar.MONTH) + 1) {
            etCardExpiry.error = Restring.getString(activity, R.string.hippo_card_expiry)
            return
        }
        if (etCardCvv.text.isBlank()) {
            etCardCvv.error = fieldEmpty
            return
        }
        // Spaces are stripped from the number, so grouped input like "4242 4242" is sent as digits
        // only; the expiry goes as the parsed integers, not the typed text.
        val params = CommonParamsObj.Builder()
            .add("access_token", HippoApplication.getInstance().userData.accessToken)
            .add("card_number", etCardNumber.text.toString().replace(" ", ""))
            .add("exp_month", month)
            .add("exp_year", year)
            .add("cvv", etCardCvv.text.toString())
            .build()
        Logger.apiRequest("/api/billing/addCard", "")
        RestClient.getApiInterface().addCard(params.map)
            .enqueue(object : ResponseResolver<CommonResponse>(activity, true, true) {
                override fun success(commonResponse: CommonResponse) {
                    Logger.apiResponse("/api/billing/addCard", "")
                    // The cast requires the fragment to be hosted by PaymentViewActivity; any
                    // other host throws here.
                    val paymentViewActivity = activity as PaymentViewActivity
                    @Suppress("UNCHECKED_CAST")
                    val agents = arguments?.getSerializable("agents") as ArrayList<ActiveAgent>? ?: ArrayList()
                    // Only agents that are checked and have a status above -1 are counted for
                    // payment.
                    val count = agents.count { it.isChecked && it.status > -1 }
                    paymentViewActivity.updateTitle(Restring.getString(activity, R.string.hippo_verify_details))
                    paymentViewActivity.openPaymentAgent(count, paymentViewActivity.roundOffDecimal(count * paymentViewActivity.baseAmount))
                }

                override fun failure(error: APIError) {
                    Logger.apiFailed("/api/billing/addCard", error.message)
                }
            })
    }
}
