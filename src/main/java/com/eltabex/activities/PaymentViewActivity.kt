/*
 * Loads the billing properties and agent lists as soon as it is created, then opens one of two
 * screens. When expiryInfo.isAskCardDetails is set it shows AddCardFragment; otherwise it shows
 * PaymentAgentFragment with the checked-agent count and the total price. The agents list is built
 * in the response callback as one flat list, with a header row before each non-empty group, and
 * both fragments receive it through their arguments. A failed request opens PaymentAgentFragment
 * with only an error message.
 */
package com.eltabex.activities

import android.os.Bundle
import android.text.TextUtils
import androidx.appcompat.widget.Toolbar
import com.google.gson.Gson
import com.eltabex.HippoApplication
import com.eltabex.R
import com.eltabex.fragments.AddCardFragment
import com.eltabex.fragments.PaymentAgentFragment
import com.eltabex.langs.Restring
import com.eltabex.model.payment.ActiveAgent
import com.eltabex.model.payment.PaymentModel
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.CommonParams
import com.eltabex.retrofit.ResponseResolver
import com.eltabex.retrofit.RestClient
import com.eltabex.utils.filelogger.Logger
import java.math.RoundingMode
import java.text.DecimalFormat

class PaymentViewActivity : FuguBaseActivity() {
    /**
     * Per-agent amount, taken from properties.agentBased on each successful response and
     * multiplied by the checked-agent count.
     */
    var baseAmount = 0.0
    /**
     * Holds the failure text, or "Something went wrong" when the API error carries none.
     */
    var errorMessage = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)
        setSupportActionBar(findViewById(R.id.my_toolbar))
        // The same flag also decides, once the data arrives, whether the card screen or the agent
        // screen is opened.
        if (HippoApplication.getInstance().userData.expiryInfo.isAskCardDetails) {
            setToolbar(
                findViewById(R.id.my_toolbar),
                Restring.getString(this, R.string.hippo_payment)
            )
        } else {
            setToolbar(
                findViewById(R.id.my_toolbar),
                Restring.getString(this, R.string.hippo_verify_details)
            )
        }

        // No fragment is added until this request answers, so the container stays empty while it
        // is in flight.
        getAgentData()

        findViewById<Toolbar>(R.id.my_toolbar).setNavigationOnClickListener {
            onBackPressed()
        }
    }

    /**
     * Sets new toolbar text through the base class updateToolbar.
     */
    fun updateTitle(title: String) {
        updateToolbar(findViewById(R.id.my_toolbar), title)
    }

    /**
     * Null until the first successful response, so opening either fragment earlier would put null
     * in its arguments.
     */
    var agents: ArrayList<ActiveAgent>? = null
    fun openPaymentAgent(
        count: Int,
        total: Double
    ) {
        val bundle = Bundle()
        bundle.putSerializable("agents", agents)
        bundle.putInt("count", count)
        bundle.putDouble("total", total)

        val fragment = PaymentAgentFragment()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .add(R.id.main_layout, fragment, PaymentAgentFragment::class.java.name)
            .addToBackStack(PaymentAgentFragment::class.java.name)
            .commitAllowingStateLoss()
    }

    /**
     * Unlike openPaymentAgent, this passes no count or total, only the agent list.
     */
    fun openAddCardView() {
        val bundle = Bundle()
        bundle.putSerializable("agents", agents)

        val fragment = AddCardFragment()
        fragment.arguments = bundle
        supportFragmentManager.beginTransaction()
            .add(R.id.main_layout, fragment, AddCardFragment::class.java.name)
            .addToBackStack(AddCardFragment::class.java.name)
            .commitAllowingStateLoss()
    }


    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    /**
     * The first fragment opened counts as a back stack entry, so a count below 2 finishes the
     * activity instead of leaving the layout empty.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount < 2) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    /**
     * The access token goes into the request, but it is filtered out of the logged copy of the
     * parameters.
     */
    fun getAgentData() {

        val params = CommonParams.Builder()
            .add("access_token", HippoApplication.getInstance().userData.accessToken)
            .build()
        Logger.apiRequest("/api/billing/getProperties", Gson().toJson(params.map.filterKeys { it != "access_token" }))


        RestClient.getApiInterface().getPayemtAgent(
            params.map
        ).enqueue(object : ResponseResolver<PaymentModel>(this, true, false) {
            override fun success(paymentModel: PaymentModel) {

                Logger.apiResponse("/api/billing/getProperties", "")
                // A new list is built on each success, replacing whatever an earlier response
                // produced.
                agents = ArrayList<ActiveAgent>()
                // Each non-empty group is preceded by a header row marked by a negative status
                if (paymentModel.data?.activeAgents != null && paymentModel.data?.activeAgents!!.size > 0) {
                    val agent = ActiveAgent()
                    // Header rows get -100 (active) or -101 (invited) and are left unchecked, so
                    // the counting loop below never counts them. Their label is singular for one
                    // agent and plural for more.
                    agent.status = -100
                    agent.fullName = "Active Agent"
                    if (paymentModel.data?.activeAgents!!.size > 1) {
                        agent.fullName = "Active Agents"
                    }
                    agent.isChecked = false
                    agents!!.add(agent)

                    agents!!.addAll(paymentModel.data?.activeAgents!!)
                }

                if (paymentModel.data?.invitedAgents != null && paymentModel.data?.invitedAgents!!.size > 0) {
                    val agent = ActiveAgent()
                    agent.status = -101
                    agent.fullName = "Invited Agent"
                    if (paymentModel.data?.invitedAgents!!.size > 1) {
                        agent.fullName = "Invited Agents"
                    }
                    agent.isChecked = false
                    agents!!.add(agent)

                    agents!!.addAll(paymentModel.data?.invitedAgents!!)
                }
                baseAmount = paymentModel.data?.properties?.agentBased!!
                var count: Int? = 0
                // Counts only server rows that are already checked and have status 0 or above.
                // Example: two checked active agents and one unchecked invited agent give a count
                // of 2.
                for (agent in agents!!) {
                    if (agent.isChecked && agent.status.toInt() > -1) {
                        if (count != null) {
                            count++
                        }
                    }
                }

                // The total stays 0.0 when nothing is checked. Example: 3 checked agents with
                // baseAmount 4.999 give 14.997, which rounds to 15.0.
                var total = 0.0
                if (count!! > 0) {
                    total = roundOffDecimal(count * baseAmount)
                }
                if (HippoApplication.getInstance().userData.expiryInfo.isAskCardDetails) {
                    openAddCardView()
                } else {
                    openPaymentAgent(count, total)
                }
            }

            // Shows the agent screen even on failure, with only the error message as its argument
            // and no agents, count or total.
            override fun failure(error: APIError) {
                errorMessage = if (!TextUtils.isEmpty(error.message)) {
                    error.message!!
                } else {
                    "Something went wrong"
                }
                Logger.apiFailed("/api/billing/getProperties", errorMessage)
                val bundle = Bundle()
                bundle.putString("errorMessage", errorMessage)
                val fragment = PaymentAgentFragment()
                fragment.arguments = bundle
                supportFragmentManager.beginTransaction()
                    .add(R.id.main_layout, fragment, PaymentAgentFragment::class.java.name)
                    .addToBackStack(PaymentAgentFragment::class.java.name)
                    .commitAllowingStateLoss()


            }
        })
    }

    /**
     * Formats to at most two decimals with HALF_UP and parses the text back, so 10.0 / 3 becomes
     * 3.33. If parsing the formatted text fails, as it can under a default locale with a comma
     * decimal separator, the catch returns the number unrounded.
     */
    fun roundOffDecimal(number: Double?): Double {
        return try {
            val df = DecimalFormat("#.##")
            df.roundingMode = RoundingMode.HALF_UP
            df.format(number).toDouble()
        } catch (e: java.lang.Exception) {
            number!!
        }
    }


}
