/*
 * Shows the user's saved payment plans in a list and lets them add, edit, view, send or delete a
 * plan, with navigation handed to the host PlansActivity. Once the view exists, the plans request
 * starts and an adapter is attached that sends row actions back through the OnPlanListener
 * callbacks. A successful response fills the shared plansList and the adapter; an empty response
 * opens the add-plan screen instead. A delete goes through a confirmation dialog and an edit
 * request, and on success removes the same position from plansList and the adapter.
 */
package com.eltabex.fragments

import android.content.DialogInterface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.eltabex.HippoApplication
import com.eltabex.HippoConfig
import com.eltabex.R
import com.eltabex.activities.PlansActivity
import com.eltabex.adapters.SavedPlanAdapter
import com.eltabex.callback.OnPlanListener
import com.eltabex.langs.Restring
import com.eltabex.model.payment.EditPaymentRequest
import com.eltabex.model.payment.GetPaymentLinks
import com.eltabex.model.payment.PlanData
import com.eltabex.model.payment.SavedPlanResponse
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.ResponseResolver
import com.eltabex.retrofit.RestClient

class SavedPlanFragment : BaseFragment(), OnPlanListener {

    /**
     * Assigned in the success callback of getSavedCard; deletePlan removes from it by row
     * position, so its order must match the adapter's rows.
     */
    lateinit var plansList: ArrayList<PlanData>
    /**
     * Stays null when the host is not a PlansActivity; every use goes through a safe call, so
     * navigation actions then do nothing.
     */
    var plansActivity: PlansActivity? = null
    lateinit var adapter: SavedPlanAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_saved_plan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The request starts before adapter is assigned below; its success callback reads adapter,
        // relying on the response arriving after onViewCreated returns.
        getSavedCard()
        // Passing this routes row clicks and deletes to the four listener callbacks at the end of
        // the class.
        adapter = SavedPlanAdapter(this, false)
        val reyclerView = view.findViewById<View>(R.id.recyclerView) as RecyclerView
        reyclerView?.adapter = adapter
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        // The toolbar setup below uses requireView(), which works here because the view was
        // already created in onViewCreated.
        if (activity is PlansActivity) plansActivity = activity as PlansActivity?
        plansActivity?.setSupportActionBar(requireView().findViewById(R.id.my_toolbar))
        setHasOptionsMenu(true)
        val title = Restring.getString(plansActivity, R.string.saved_plan)
        plansActivity?.setToolbar(requireView().findViewById(R.id.my_toolbar), title)
        requireView().findViewById<Toolbar>(R.id.my_toolbar).setNavigationIcon(R.drawable.hippo_ic_arrow_back)
        requireView().findViewById<Toolbar>(R.id.my_toolbar).setNavigationOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                plansActivity?.onBackPressed()
            }
        })
        (requireView().findViewById<View>(R.id.noCardAvailale) as TextView).text = Restring.getString(plansActivity, R.string.no_plan_available)
        (requireView().findViewById<View>(R.id.noCardAvailale) as TextView).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                plansActivity?.openAddPlanFragment(2)
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_add_plan, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.add_plan -> {
                plansActivity?.openAddPlanFragment(2)
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    /**
     * The no-argument form passes false, so the list is not recreated before the response replaces
     * it.
     */
    fun getSavedCard() {
        getSavedCard(false)

    }

    fun getSavedCard(updateFlag: Boolean) {
        if (isNetworkAvailable) {
            // Type 1 is always requested. Type 2 is added only when attributes and additionalInfo
            // are non-null and showBusinessPlan() is true, so with business plans on the list is
            // [1, 2].
            val paymentLinkType = ArrayList<Int>()
            paymentLinkType.add(1)
            if (HippoConfig.getInstance().attributes != null && HippoConfig.getInstance().attributes.additionalInfo != null && HippoConfig.getInstance().attributes?.additionalInfo?.showBusinessPlan()!!)
                paymentLinkType.add(2)
            RestClient.getApiInterface().getPaymentLinks(GetPaymentLinks(
                    HippoApplication.getInstance().userData.accessToken,
                    0,
                    paymentLinkType,
                    HippoConfig.getInstance().currentLanguage))
                .enqueue(object : ResponseResolver<SavedPlanResponse>(activity, true, true) {
                    override fun success(getConversationResponse: SavedPlanResponse?) {
                        // Whichever way this flag is set, the next statement replaces plansList
                        // with the response data, so both cases end with the same list.
                        if (updateFlag) {
                            plansList = ArrayList()
                            plansList.clear()
                        }
                        // The cast requires the parsed data to be an ArrayList of PlanData.
                        plansList = getConversationResponse?.data as ArrayList<PlanData>
                        adapter.setData(plansList)
                        // A non-empty list shows the RecyclerView and hides the add-plan layout;
                        // the view?. calls skip this if the view is already gone when the response
                        // arrives.
                        if (plansList.size != 0) {
                            view?.findViewById<View>(R.id.recyclerView)?.visibility = View.VISIBLE
                            view?.findViewById<View>(R.id.add_plan_layout)?.visibility = View.GONE
                        }else{
                            // No saved plans: go straight to adding one
                            plansActivity?.openAddPlanFragment(1)
                        }
                    }

                    // Nothing changes on failure, so the list and adapter keep their previous
                    // contents.
                    override fun failure(error: APIError) {

                    }
                })
        } else {
            // With no network, only the toast is shown and no request is made.
            Toast.makeText(activity, Restring.getString(plansActivity, R.string.fugu_unable_to_connect_internet), Toast.LENGTH_SHORT).show()
        }
    }

    private fun deletePlan(position: Int, planData: PlanData) {
        if (isNetworkAvailable) {
            val editPaymentRequest = EditPaymentRequest()
            editPaymentRequest.access_token = HippoApplication.getInstance().userData.accessToken
            editPaymentRequest.plan_id = planData.planId
            editPaymentRequest.operation_type = 2
            // lang is set only for a non-empty language; otherwise the request keeps its default
            // value.
            if (!TextUtils.isEmpty(HippoConfig.getInstance().currentLanguage)) {
                editPaymentRequest.lang = HippoConfig.getInstance().currentLanguage
            }
            RestClient.getApiInterface().editPaymentLinks(editPaymentRequest)
                .enqueue(object : ResponseResolver<SavedPlanResponse>(activity, true, true) {
                    override fun success(t: SavedPlanResponse?) {
                            // Example: deleting position 1 of three plans leaves two, moves the
                            // third up to index 1, and notifyItemRemoved(1) updates just that row.
                            plansList.removeAt(position)
                        adapter.notifyItemRemoved(position)
                        // If plans remain, the list stays visible; removing the last one leaves
                        // the screen through the activity.
                        if (plansList.size != 0) {
                            view?.findViewById<View>(R.id.recyclerView)?.visibility = View.VISIBLE
                            view?.findViewById<View>(R.id.add_plan_layout)?.visibility = View.GONE
                        }else{
                            // Last plan removed: leave this screen
                            plansActivity?.onBackPressed()
                        }
                    }

                    // Nothing changes on failure, so the row stays in the list.
                    override fun failure(error: APIError) {
                    }
                })
        } else {
            Toast.makeText(activity, Restring.getString(plansActivity, R.string.fugu_unable_to_connect_internet), Toast.LENGTH_SHORT).show()
        }
    }

    /**
     * Edit and view-only open the same screen; only the second argument differs, false here and
     * true in onPlanViewOnly.
     */
    override fun onPlanEditView(pos: Int, planData: PlanData) {
        plansActivity?.editPlanFragment(planData,false)
    }

    override fun onPlanViewOnly(pos: Int, planData: PlanData) {
        plansActivity?.editPlanFragment(planData,true)
    }

    override fun onPlanClicked(pos: Int, planData: PlanData) {
        // Sending a payment for the plan is handled entirely by the activity.
        plansActivity?.sendPayment(planData)
    }

    override fun onDeleteClicked(pos: Int, planData: PlanData) {
        // With an activity present the user confirms first; without one the delete request starts
        // right away, with no prompt.
        if (plansActivity != null) {
            val deleteCardTxt = Restring.getString(plansActivity, R.string.hippo_delete_this_plan)
            val yesTxt = Restring.getString(plansActivity, R.string.hippo_yes)
            val noTxt = Restring.getString(plansActivity, R.string.hippo_no)
            AlertDialog.Builder(plansActivity!!)
                    .setMessage(deleteCardTxt)
                    .setPositiveButton(yesTxt, object : DialogInterface.OnClickListener {
                        override fun onClick(p0: DialogInterface?, p1: Int) {
                            deletePlan(pos, planData)
                        }
                    })
                    .setNegativeButton(noTxt, object : DialogInterface.OnClickListener {
                        // Choosing No does nothing beyond the dialog's own dismissal, so the plan
                        // is kept.
                        override fun onClick(p0: DialogInterface?, p1: Int) {

                        }
                    })
                    .show()
        } else {
            deletePlan(pos, planData)
        }
    }
}
