/*
 * Reads the agent list and starting totals from the arguments and draws a header or a check box
 * for each entry into llAgents. It keeps the total line and the pay button in step with the ticks.
 * baseAmount and roundOffDecimal come from the host PaymentViewActivity, so it must be hosted
 * there. Each ActiveAgent's isChecked is changed in place, and payForAgents reads it to pick the
 * user ids.
 */
package com.eltabex.fragments

import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.eltabex.HippoApplication
import com.eltabex.R
import com.eltabex.activities.PaymentViewActivity
import com.eltabex.model.payment.ActiveAgent
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.CommonParamsObj
import com.eltabex.retrofit.CommonResponse
import com.eltabex.retrofit.ResponseResolver
import com.eltabex.retrofit.RestClient
import com.eltabex.utils.filelogger.Logger

/**
 * The agents the business pays for: group headers and a check box per agent, the total for the
 * checked ones at the per-agent price, and the payment of that total with the card on file.
 * Opened with only "errorMessage" when the billing properties could not be read.
 */
class PaymentAgentFragment : BaseFragment() {
    /**
     * Holds headers and agents in argument order; stays empty when no list was passed.
     */
    private var agents: ArrayList<ActiveAgent> = ArrayList()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_payment_agent, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val errorMessage = arguments?.getString("errorMessage")
        // With an error message, only the message shows; no agents, totals or pay listener are set
        // up.
        if (!TextUtils.isEmpty(errorMessage)) {
            view.findViewById<TextView>(R.id.tvErrorMessage).text = errorMessage
            view.findViewById<View>(R.id.tvErrorMessage).visibility = View.VISIBLE
            view.findViewById<View>(R.id.llPayment).visibility = View.GONE
            return
        }
        @Suppress("UNCHECKED_CAST")
        (arguments?.getSerializable("agents") as ArrayList<ActiveAgent>?)?.let { agents = it }

        val llAgents = view.findViewById<LinearLayout>(R.id.llAgents)
        for (agent in agents) {
            // Negative status marks a group header, which has no check box.
            if (agent.status < 0) {
                val header = TextView(activity)
                header.text = agent.fullName
                header.setTypeface(header.typeface, Typeface.BOLD)
                header.setPadding(0, 24, 0, 8)
                llAgents.addView(header)
            } else {
                val checkBox = CheckBox(activity)
                checkBox.text = agent.fullName
                checkBox.isChecked = agent.isChecked
                checkBox.setOnCheckedChangeListener { _, isChecked ->
                    agent.isChecked = isChecked
                    // Recounts from all entries on every change. Example: three checked at a
                    // baseAmount of 10.0 show count 3 and roundOffDecimal(30.0).
                    showTotal(checkedAgents().size, (activity as PaymentViewActivity).roundOffDecimal(checkedAgents().size * (activity as PaymentViewActivity).baseAmount))
                }
                llAgents.addView(checkBox)
            }
        }
        // The first line uses the count and total from the arguments, defaulting to 0 and 0.0.
        // Recomputing from the ticks starts at the first change.
        showTotal(arguments?.getInt("count") ?: 0, arguments?.getDouble("total") ?: 0.0)
        view.findViewById<Button>(R.id.btnPay).setOnClickListener { payForAgents() }
    }

    /**
     * status above -1 keeps headers out even if one were marked checked.
     */
    private fun checkedAgents(): List<ActiveAgent> = agents.filter { it.isChecked && it.status > -1 }

    private fun showTotal(count: Int, total: Double) {
        requireView().findViewById<TextView>(R.id.tvTotal).text =
            getString(R.string.hippo_agents_total, count, (activity as PaymentViewActivity).baseAmount.toString(), total.toString())
        // Pay stays disabled while no agent is checked, so this button never sends an empty list.
        requireView().findViewById<View>(R.id.btnPay).isEnabled = count > 0
    }

    /**
     * The billing service answers whether the payment went through; until it does, the
     * business stays unpaid and the screen stays open with the service's message.
     */
    private fun payForAgents() {
        val params = CommonParamsObj.Builder()
            .add("access_token", HippoApplication.getInstance().userData.accessToken)
            .add("agent_ids", ArrayList(checkedAgents().map { it.userId }))
            .build()
        Logger.apiRequest("/api/billing/payForAgents", "")
        RestClient.getApiInterface().payForAgents(params.map)
            .enqueue(object : ResponseResolver<CommonResponse>(activity, true, true) {
                override fun success(commonResponse: CommonResponse) {
                    Logger.apiResponse("/api/billing/payForAgents", "")
                    Toast.makeText(activity, commonResponse.message, Toast.LENGTH_SHORT).show()
                    // Success shows the service's message and closes the whole activity. Failure
                    // only logs, leaving the ticks in place for another try.
                    activity?.finish()
                }

                override fun failure(error: APIError) {
                    Logger.apiFailed("/api/billing/payForAgents", error.message)
                }
            })
    }
}
