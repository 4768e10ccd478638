/*
 * Shows an editable list of payment options (title, description, price, currency) for a plan and
 * turns them into payment requests or a saved or updated plan. onCreate reads the argument flags
 * and a JSON-encoded plan. onViewCreated then runs handleData, which builds the row list and the
 * business currency list, before onPostCreate, because onPostCreate hands both to the adapter.
 * onPostCreate binds the views, applies visibility rules from the flags and wires the add-option
 * and submit handlers; setEditView then adjusts the button text and fills in the plan name. The
 * same row list instance is shared with HippoPaymentAdapter and is what both handlers read and
 * validate.
 */
package com.eltabex.fragments

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.CompoundButton
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.checkbox.MaterialCheckBox
import com.google.android.material.textfield.TextInputEditText
import com.google.gson.Gson
import com.eltabex.HippoApplication
import com.eltabex.R
import com.eltabex.activities.PlansActivity
import com.eltabex.adapters.HippoPaymentAdapter
import com.eltabex.apis.PaymentPlan
import com.eltabex.callback.OnItemOpertionListener
import com.eltabex.callback.OnPaymentDialogListener
import com.eltabex.langs.Restring
import com.eltabex.model.LoginResponse.BusinessCurrency
import com.eltabex.model.PaymentData
import com.eltabex.model.PaymentModelData
import com.eltabex.model.payment.PlanData
import com.eltabex.utils.Log
import com.eltabex.utils.Utils
import com.eltabex.utils.countrypicker.Country
import java.util.Date
import java.util.UUID

class AddPlanFragment : BaseFragment(), OnItemOpertionListener, OnPaymentDialogListener {

    /**
     * Parsed with Gson from the "data" argument; stays null when no arguments were given.
     */
    private var planData: PlanData? = null
    /**
     * When true, planType becomes 1: the plan title is disabled, the add-option link and the
     * submit button are hidden, and a submit would send the rows as a payment request.
     */
    var isEditable: Boolean = false
    private var paymentAdapter: HippoPaymentAdapter? = null
    /**
     * Marks an existing plan being updated: rows are built from planData, the save checkbox is
     * hidden, and submit goes through PaymentPlan.editPlan unless isEditable is also set.
     */
    var editPlan: Boolean = false
    private var title: TextView? = null
    private var topLayout: LinearLayout? = null
    private var planTitle: TextInputEditText? = null
    private var recyclerView: RecyclerView? = null
    private var addOptionView: TextView? = null
    private var buttonSubmit: AppCompatButton? = null
    private var savePlanCheck: MaterialCheckBox? = null
    /**
     * Row model shown by the adapter. handleData replaces it before the adapter is built, so the
     * adapter holds that new instance. Reassigning it after onPostCreate would leave the adapter
     * showing a different list.
     */
    private var paymentModelData: ArrayList<PaymentModelData> = ArrayList<PaymentModelData>()
    private var countryCurrency: Country? = null
    private var totalCount: TextView? = null
    private var scrollView: NestedScrollView? = null
    private var toolbar: Toolbar? = null
    private var showEditBtn: Boolean = true
    /**
     * Assigned in onActivityCreated only when the host is a PlansActivity; otherwise it stays null
     * and every ?. call through it does nothing.
     */
    var plansActivity: PlansActivity? = null
    private var fromSavedPlan: Boolean = false
    var addPlan: Boolean = false
    var sendPlan: Boolean = false
    /**
     * 0 by default, 1 when isEditable, 2 when addPlan; it is passed to the adapter and drives the
     * title visibility in onPostCreate.
     */
    private var planType: Int = 0
    /**
     * Copy of the business's currencies; a row's position field is an index into this list.
     */
    private val businessCurrency: ArrayList<BusinessCurrency> = ArrayList()

    /**
     * Reads the mode flags from the arguments. When there are no arguments, every flag stays false
     * and handleData falls to the single-blank-row branch.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val bundle = arguments
        if (bundle != null) {
            fromSavedPlan = bundle.getBoolean("from_saved_plan", false)
            val gson = Gson()
            // Gson builds the plan from the JSON string under "data"; a missing key leaves
            // planData null.
            planData = gson.fromJson(bundle.getString("data"), PlanData::class.java)
            editPlan = bundle.getBoolean("edit_plan", false)
            isEditable = bundle.getBoolean("is_editable", false)
            addPlan = bundle.getBoolean("add_plan", false)
            sendPlan = bundle.getBoolean("send_plan", false)
            // isEditable is checked first, so when both isEditable and addPlan are true planType
            // is 1, not 2.
            if (isEditable) planType = 1
            else if (addPlan) planType = 2
        }
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager attaches the returned view to the
        // container itself.
        return inflater.inflate(R.layout.hippo_fragment_payment, container, false)
    }

    /**
     * handleData must run first: onPostCreate builds the currency array and the adapter from
     * businessCurrency and paymentModelData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        handleData()
        onPostCreate(view)
    }

    /**
     * Runs after onViewCreated, so requireView() is safe here; plansActivity is still null while
     * onPostCreate runs, but the click handlers only read it later, when tapped.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        if (activity is PlansActivity) {
            plansActivity = (activity as PlansActivity)
        }
        // The same toolbar view is given to the activity as its action bar and to setToolbar, with
        // the saved-plan title in every mode.
        plansActivity?.setSupportActionBar(requireView().findViewById(R.id.my_toolbar))
        setHasOptionsMenu(true)
        val title: String = Restring.getString(plansActivity, R.string.saved_plan)
        plansActivity?.setToolbar(requireView().findViewById(R.id.my_toolbar), title)
        requireView().findViewById<Toolbar>(R.id.my_toolbar).setNavigationIcon(R.drawable.hippo_ic_arrow_back)
        // Back navigation hides the soft keyboard first, so it is not left open over the previous
        // screen.
        requireView().findViewById<Toolbar>(R.id.my_toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {
                hideKeyboard()
                plansActivity?.onBackPressed()
            }
        })
    }


    /**
     * Picks one branch in priority order: editPlan, then addPlan, then sendPlan, then the default.
     * editPlan and sendPlan convert each plan entry into a row; the other two start with one blank
     * row. businessCurrency is cleared and the list replaced so that running again, for example
     * when the view is recreated, does not duplicate rows or currencies.
     */
    private fun handleData() {
        paymentModelData = java.util.ArrayList<PaymentModelData>()
        businessCurrency.clear()
        // Reads the logged-in user's business currencies from the application singleton; the chain
        // expects userData and businessProperty to be present.
        val app = HippoApplication.getInstance()
        val userData = app.userData
        val businessProperty = userData.businessProperty
        businessCurrency.addAll(businessProperty.businessCurrency)

        if (editPlan) {

            if (this.planData != null) {
                if (planData!!.plans.size > 0) {
                    val size = planData!!.plans.size
                    for (i in 0 until size) {
                        val paymentModelData = PaymentModelData()
                        paymentModelData.title = planData!!.plans[i].title
                        paymentModelData.itemDescription = planData!!.plans[i].description
                        // The raw toString() text is the fallback. If the amount is null or
                        // formatting throws, the exception is swallowed and that text is kept.
                        var value = planData!!.plans[i].amount.toString()
                        try {
                            value = Utils.getMoneyDecimalFormat().format(planData!!.plans[i].amount!!.toDouble())
                        } catch (ignored: Exception) {
                        }
                        paymentModelData.price = value
                        paymentModelData.symbol = planData!!.plans[i].currencySymbol
                        paymentModelData.currency = planData!!.plans[i].currency
                        // Linear search for the plan's currency code, ignoring case. For example,
                        // a plan in "usd" matching a business "USD" at index 2 gives position 2.
                        // With no match the position stays 0, so the first business currency is
                        // used on submit.
                        val size1 = businessCurrency.size
                        var position = 0
                        var j = 0
                        while (j < size1) {
                            val mCurrency = businessCurrency[j]
                            if (mCurrency.currency.equals(planData!!.plans[i].currency, ignoreCase = true)) {
                                position = j
                                break

                            }
                            j++
                        }
                        paymentModelData.position = position
                        this.paymentModelData.add(paymentModelData)

                        // Posted to the main thread's queue, so the keyboard is hidden after the
                        // current work finishes rather than immediately.
                        Handler().post { hideKeyboard() }
                    }
                }
            }

            if (!isEditable) {
                showEditBtn = false
            }

        } else if (addPlan) {
            // Add mode starts with one empty row at currency index 0 for the user to fill.
            val paymentModelData: PaymentModelData = PaymentModelData()
            paymentModelData.title = ""
            paymentModelData.itemDescription = ""
            paymentModelData.price = ""
            paymentModelData.position = 0
            this.paymentModelData.add(paymentModelData)
        } else if (sendPlan) {
            if (this.planData != null) {
                val size: Int = planData!!.plans.size
                for (i in 0 until size) {
                    val paymentModelData: PaymentModelData = PaymentModelData()
                    paymentModelData.title = planData!!.plans[i].title
                    paymentModelData.itemDescription = planData!!.plans[i].description
                    var s: String = planData!!.plans[i].amount.toString()
                    try {
                        s = Utils.getMoneyDecimalFormat().format(planData!!.plans[i].amount!!.toDouble())
                    } catch (ignored: Exception) {
                    }
                    paymentModelData.price = s
                    paymentModelData.symbol = planData!!.plans[i].currencySymbol
                    paymentModelData.currency = planData!!.plans[i].currency
                    val size1 = businessCurrency.size
                    var position = 0
                    var j = 0
                    while (j < size1) {
                        val mCurrency = businessCurrency[j]
                        if (mCurrency.currency.equals(planData!!.plans[i].currency, ignoreCase = true)) {
                            position = j
                            break
                        }
                        j++
                    }
                    paymentModelData.position = position
                    this.paymentModelData.add(paymentModelData)
                }
            }
            hideKeyboard()
        } else {
            val paymentModelData: PaymentModelData = PaymentModelData()
            paymentModelData.title = ""
            paymentModelData.itemDescription = ""
            paymentModelData.price = ""
            paymentModelData.position = 0
            this.paymentModelData.add(paymentModelData)
        }
    }


    /**
     * Hides the keyboard using the window token of the activity's focused view. If the fragment
     * has no activity, the cast of null to InputMethodManager throws, and the catch absorbs it.
     */
    private fun hideKeyboard() {
        try {
            val v = activity?.currentFocus
            val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            imm.hideSoftInputFromWindow(v?.windowToken, 0)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Binds the views and sets their localized labels through Restring. Visibility is applied in
     * order: title and top layout start hidden; planType 1 shows a disabled title and hides
     * add-option; planType 2 shows the title. fromSavedPlan and editPlan then force both visible,
     * and editPlan also hides the save checkbox. Later checks override earlier ones.
     */
    private fun onPostCreate(view: View) {
        title = view.findViewById(R.id.title_name)
        planTitle = view.findViewById(R.id.plan_title)
        topLayout = view.findViewById(R.id.top_layout)
        recyclerView = view.findViewById(R.id.recycler_view)
        addOptionView = view.findViewById(R.id.add_option_view)
        buttonSubmit = view.findViewById(R.id.buttonSubmit)
        savePlanCheck = view.findViewById(R.id.save_plan)
        totalCount = view.findViewById(R.id.total_count)


        title!!.setText(Restring.getString(activity, R.string.plan_name))
        planTitle!!.setHint(Restring.getString(activity, R.string.hippo_plan_title))
        addOptionView!!.setText(Restring.getString(activity, R.string.hippo_add_an_option))
        buttonSubmit!!.setText(Restring.getString(activity, R.string.hippo_send_payment))
        savePlanCheck!!.setText(Restring.getString(activity, R.string.hippo_save_plan))

        planTitle!!.setVisibility(View.GONE)
        topLayout!!.setVisibility(View.GONE)

        if (planType == 1) {
            planTitle!!.setEnabled(false)
            addOptionView!!.setVisibility(View.GONE)
            planTitle!!.setVisibility(View.VISIBLE)
            topLayout!!.setVisibility(View.VISIBLE)

        } else if (planType == 2) {
            planTitle!!.setVisibility(View.VISIBLE)
            topLayout!!.setVisibility(View.VISIBLE)
        }


        if (fromSavedPlan) {
            topLayout!!.setVisibility(View.VISIBLE)
            planTitle!!.setVisibility(View.VISIBLE)
        }

        if (editPlan) {
            savePlanCheck!!.setVisibility(View.GONE)
            topLayout!!.setVisibility(View.VISIBLE)
            planTitle!!.setVisibility(View.VISIBLE)
        }

        // The total count view is hidden in every mode.
        totalCount!!.setVisibility(View.GONE)

        // Initialize the Recycler view with a linear layout manager, adapter
        val currencies: Array<String?> = arrayOfNulls(businessCurrency.size)
        // The symbols array keeps businessCurrency's order, so a row's position selects both the
        // symbol the adapter shows and the currency used on submit.
        for (i in businessCurrency.indices) {
            currencies[i] = businessCurrency[i].currencySymbol
        }

        // The adapter gets the same list instance the handlers below read, plus this fragment as
        // the item listener for removals.
        paymentAdapter = HippoPaymentAdapter(paymentModelData, this, planType, currencies)
        val layoutManager = LinearLayoutManager(activity)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        recyclerView!!.setLayoutManager(layoutManager)
        recyclerView!!.setAdapter(paymentAdapter)


        // A new row is appended only when the last row is complete. Its title, description and
        // price must be non-blank (otherwise a toast is shown), and its price must parse to at
        // least 0.01. For example, "0.005" and "abc" both set errorPrice on that row and refresh
        // it. Earlier rows are not rechecked here.
        addOptionView!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                if (paymentModelData.size > 0) {
                    val planTitle = paymentModelData[paymentModelData.size - 1].title
                    if (TextUtils.isEmpty(planTitle.trim { it <= ' ' })) {
                        Toast.makeText(activity, Restring.getString(activity, R.string.hippo_fill_pre_field), Toast.LENGTH_SHORT).show()
                        return
                    }

                    val desc = paymentModelData[paymentModelData.size - 1].itemDescription
                    if (TextUtils.isEmpty(desc.trim { it <= ' ' })) {
                        Toast.makeText(activity, Restring.getString(activity, R.string.hippo_fill_pre_field), Toast.LENGTH_SHORT).show()
                        return
                    }

                    val price = paymentModelData[paymentModelData.size - 1].price
                    if (TextUtils.isEmpty(price.trim { it <= ' ' })) {
                        Toast.makeText(activity, Restring.getString(activity, R.string.hippo_fill_pre_field), Toast.LENGTH_SHORT).show()
                        return
                    }

                    try {
                        val amount = paymentModelData[paymentModelData.size - 1].price
                        if (TextUtils.isEmpty(amount.trim { it <= ' ' })) {
                            paymentModelData[paymentModelData.size - 1].errorPrice = Restring.getString(activity, R.string.hippo_invalid_price)
                            paymentAdapter?.notifyItemChanged(paymentModelData.size - 1)
                            return
                        }

                        val amountDouble = paymentModelData[paymentModelData.size - 1].price.trim { it <= ' ' }.toDouble()
                        // The old price error is cleared before the range check, so a corrected
                        // price stops showing its error once the row is refreshed.
                        paymentModelData[paymentModelData.size - 1].errorPrice = null
                        if (amountDouble < 0.01) {
                            paymentModelData[paymentModelData.size - 1].errorPrice = Restring.getString(activity, R.string.hippo_invalid_price)
                            paymentAdapter?.notifyItemChanged(paymentModelData.size - 1)
                            return
                        }

                    } catch (nfe: NumberFormatException) {
                        nfe.printStackTrace()

                        paymentModelData[paymentModelData.size - 1].errorPrice = Restring.getString(activity, R.string.hippo_invalid_price)
                        paymentAdapter?.notifyItemChanged(paymentModelData.size - 1)
                        return
                    }
                }

                val paymentModelData: PaymentModelData = PaymentModelData()
                paymentModelData.title = ""
                paymentModelData.itemDescription = ""
                paymentModelData.price = ""
                paymentModelData.position = 0
                this@AddPlanFragment.paymentModelData.add(paymentModelData)

                // When the list grows from one row to two, every row is rebound; for any later
                // addition only the inserted position is notified.
                if (this@AddPlanFragment.paymentModelData.size == 2) {
                    paymentAdapter?.notifyDataSetChanged()
                } else {
                    paymentAdapter?.notifyItemInserted(this@AddPlanFragment.paymentModelData.size - 1)
                }

            }
        })



        // Outside edit mode, checking "save plan" shows the plan name field and unchecking hides
        // it. In edit mode the checkbox is hidden and the field stays visible.
        savePlanCheck!!.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(optionButton: CompoundButton, isChecked: Boolean) {
                if (!editPlan) {
                    if (optionButton.isChecked) {
                        topLayout!!.setVisibility(View.VISIBLE)
                        planTitle!!.setVisibility(View.VISIBLE)
                    } else {
                        topLayout!!.setVisibility(View.GONE)
                        planTitle!!.setVisibility(View.GONE)
                    }
                }
            }
        })


        // Validates, then builds one PaymentData per row. The plan name is required only while its
        // field is visible. Rows are checked in order; each row's errors are cleared first, and
        // the first failing row gets an error, is refreshed, and ends the submit, so rows after it
        // are not checked.
        buttonSubmit!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(view: View) {

                hideKeyboard()
                val dataList: ArrayList<PaymentData> = ArrayList<PaymentData>()
                if (planTitle!!.getVisibility() == View.VISIBLE) {
                    val planName = planTitle!!.getText().toString()
                    if (TextUtils.isEmpty(planName.trim { it <= ' ' })) {
                        planTitle!!.requestFocus()
                        planTitle!!.setError(Restring.getString(activity, R.string.hippo_field_cant_empty))
                        return
                    }
                }
                for (i in paymentModelData.indices) {
                    val paymentData: PaymentData = PaymentData()
                    val mPaymentModelData: PaymentModelData = paymentModelData[i]
                    paymentModelData[i].errorTitle = null
                    paymentModelData[i].errorDesc = null
                    paymentModelData[i].errorPrice = null

                    val title = mPaymentModelData.title
                    if (TextUtils.isEmpty(title.trim { it <= ' ' })) {
                        paymentModelData[i].errorTitle = Restring.getString(activity, R.string.hippo_field_cant_empty)
                        paymentAdapter?.notifyItemChanged(i)
                        return
                    }

                    val desc = mPaymentModelData.itemDescription
                    if (TextUtils.isEmpty(desc.trim { it <= ' ' })) {
                        paymentModelData[i].errorDesc = Restring.getString(activity, R.string.hippo_field_cant_empty)
                        paymentAdapter?.notifyItemChanged(i)
                        return
                    }

                    val price = mPaymentModelData.price
                    if (TextUtils.isEmpty(price.trim { it <= ' ' })) {
                        paymentModelData[i].errorPrice = Restring.getString(activity, R.string.hippo_field_cant_empty)
                        paymentAdapter?.notifyItemChanged(i)
                        return
                    }

                    val amountDouble: Double
                    try {
                        amountDouble = mPaymentModelData.price.trim { it <= ' ' }.toDouble()
                    } catch (nfe: NumberFormatException) {
                        nfe.printStackTrace()

                        paymentModelData[i].errorPrice = Restring.getString(activity, R.string.hippo_invalid_price)
                        paymentAdapter?.notifyItemChanged(i)
                        return
                    }

                    if (amountDouble <= 0 || amountDouble < 0.01) {
                        paymentModelData[i].errorPrice = Restring.getString(activity, R.string.hippo_invalid_price)
                        paymentAdapter?.notifyItemChanged(i)
                        return
                    }

                    // ids are 1-based row positions, for example the third row gets id 3. The
                    // transaction id joins a random UUID and the current epoch milliseconds with a
                    // dot.
                    paymentData.id = i + 1
                    paymentData.transactionId = UUID.randomUUID().toString() + "." + Date().time
                    paymentData.description = mPaymentModelData.itemDescription.trim { it <= ' ' }
                    paymentData.amount = amountDouble
                    // The row's position must be a valid index into businessCurrency; currency and
                    // symbol are both taken from that entry, not from the row's own currency
                    // fields.
                    val currency = businessCurrency[mPaymentModelData.position].currency
                    val symbol = businessCurrency[mPaymentModelData.position].currencySymbol

                    paymentData.currency = currency
                    paymentData.currencySymbol = symbol
                    paymentData.title = mPaymentModelData.title.trim { it <= ' ' }
                    dataList.add(paymentData)
                }
                // This is only reached when paymentModelData is empty, since any failing row
                // returns early; it then shows a message asking for a row to be filled.
                if (dataList.size == 0) {
                    if (paymentModelData.size == 0) {
                        Toast.makeText(activity, Restring.getString(activity, R.string.hippo_fill_pre_field), Toast.LENGTH_SHORT).show()
                        return
                    }
                    paymentModelData[0].errorTitle = Restring.getString(activity, R.string.hippo_field_cant_empty)
                    paymentAdapter?.notifyItemChanged(0)
                    return
                }

                // Saving happens before the dispatch below and does not replace it, so a checked
                // box both saves the plan and then sends or edits.
                if (savePlanCheck!!.isChecked) {
                    val planData = planData
                    val planTitle = planTitle!!.getText().toString().trim { it <= ' ' }
                    PaymentPlan.savePlan(dataList, planData, planTitle)
                }

                Log.e("TAG", "data = " + Gson().toJson(dataList))

                // isEditable is checked before editPlan, so a plan opened with both flags is sent
                // as a payment request, not updated. Only the edit path passes this fragment to
                // PaymentPlan as its listener. activity!! throws if the fragment is detached at
                // that moment.
                if (isEditable) {
                    plansActivity?.sendPaymentRequest(dataList)
                } else if (editPlan) {
                    val planData = planData
                    val planTitle = planTitle!!.getText().toString().trim { it <= ' ' }
                    PaymentPlan.editPlan(activity!!, dataList, planData, planTitle, this@AddPlanFragment)
                } else {
                    plansActivity?.sendPaymentRequest(dataList)
                }

            }
        })

        setEditView()

    }

    /**
     * The final button text depends on which check runs last. editPlan sets "update plan";
     * isEditable then sets "send payment" and hides the button. The plan name is copied into the
     * title field only when the plan has at least one entry, and the first entry's symbol and
     * currency are kept in countryCurrency.
     */
    private fun setEditView() {
        if (planType == 1) {
            buttonSubmit!!.setText(Restring.getString(activity, R.string.hippo_send_payment))

        } else if (planType == 2) {
            buttonSubmit!!.setText(Restring.getString(activity, R.string.hippo_send_payment))
        }

        if (editPlan) {
            savePlanCheck!!.setChecked(false)
            buttonSubmit!!.setText(Restring.getString(activity, R.string.hippo_update_plan))
        }

        if (isEditable) {
            buttonSubmit!!.setVisibility(View.GONE)
            buttonSubmit!!.setText(Restring.getString(activity, R.string.hippo_send_payment))
        }

        if (this.planData != null) {
            if (planData!!.plans != null && planData!!.plans.size > 0) {
                planTitle!!.setText(planData!!.planName)
                try {
                    countryCurrency = Country()
                    countryCurrency!!.symbol = planData!!.plans[0].currencySymbol
                    if (countryCurrency != null) {
                        countryCurrency!!.currency = planData!!.plans[0].currency
                    }

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }
            }
        }
    }

    /**
     * Relays the update to the host activity; it does nothing when the host is not a
     * PlansActivity.
     */
    override fun onPaymentUpdate() {
        plansActivity?.onPaymentUpdate()
    }


    /**
     * Shows the error message from the plan operation as a short toast.
     */
    override fun onPlanDeleteError(error: String) {
        Toast.makeText(activity, error, Toast.LENGTH_SHORT).show()
    }

    override fun onPlanDeleted(position: Int) {
    }


    override fun onPaymentSent() {
    }

    /**
     * Called by the adapter. The position must be inside the list; the whole list is rebound, so
     * the positions of the remaining rows are refreshed as well.
     */
    override fun onItemRemoved(position: Int) {
        paymentModelData.removeAt(position)
        paymentAdapter!!.notifyDataSetChanged()

    }

    override fun onItemAdded() {
        if (paymentModelData.size > 0) {
            for (paymentModelData in paymentModelData) {
                if (!TextUtils.isEmpty(paymentModelData.price)) {
                    try {
                        paymentModelData.price.trim { it <= ' ' }.toDouble()
                    } catch (nfe: NumberFormatException) {
                        nfe.printStackTrace()
                        return
                    }
                }
            }

        }

    }

}
