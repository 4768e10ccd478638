/*
 * Lists saved payment plans as item_saved_plan rows and sends taps on a row or its buttons to an
 * OnPlanListener. The list starts empty and is replaced through setData. Each bind fills the
 * labels, picks which action buttons to show from the plan's type and owner, and reformats the
 * update time. The constructor's hideDelete flag keeps edit and delete hidden even on the current
 * user's own plans.
 */
package com.eltabex.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.eltabex.HippoApplication
import com.eltabex.R
import com.eltabex.callback.OnPlanListener
import com.eltabex.langs.Restring
import com.eltabex.model.payment.PlanData
import com.eltabex.utils.DateUtils
import kotlinx.android.synthetic.main.item_saved_plan.view.*

class SavedPlanAdapter(var onPlanListener:OnPlanListener,var hideDelete: Boolean) :
    RecyclerView.Adapter<SavedPlanAdapter.ViewHolder>() {
    var arrayList:ArrayList<PlanData> = arrayListOf()
    fun setData(arrayList: ArrayList<PlanData>)
    {
        // Stores the passed list itself, not a copy, and redraws every row, with no per-item
        // change tracking.
        this.arrayList=arrayList
        notifyDataSetChanged()
    }
    var context: Context? = null
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context=parent.context
        val view =
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_saved_plan, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        return arrayList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(arrayList[position],onPlanListener,hideDelete)
    }

    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(
            data: PlanData, onPlanListener: OnPlanListener,
            hideDelete: Boolean,
        ) {
            itemView.planid.text=Restring.getString(itemView.context, R.string.hippo_plan_id)
            itemView.planName.text=Restring.getString(itemView.context, R.string.hippo_plan_name)
            itemView.planType.text=Restring.getString(itemView.context, R.string.hippo_plan_type)
            itemView.updated.text=Restring.getString(itemView.context, R.string.hippo_updated_at)
            itemView.planidValue.text="${data.planId}"
            itemView.planNameValue.text="${data.planName}"
            // All three buttons are hidden first because holders are recycled, and a row reused
            // from a plan that showed them would otherwise keep them.
            itemView.delete.visibility=View.GONE
            itemView.viewOnly.visibility=View.GONE
            itemView.editPlan.visibility=View.GONE
            // Type 2 is labelled business and only gets the view-only button; any other type is
            // labelled by its owner.
            if (data.type==2)
            {
                itemView.planTypeValue.text=Restring.getString(itemView.context, R.string.hippo_business)
                itemView.viewOnly.visibility=View.VISIBLE
            }
            else
            {
                val userId=data.userId
                HippoApplication.getInstance().userData.userId.let { myid ->
                    if(userId!=null&& userId==myid){
                    itemView.planTypeValue.text=Restring.getString(itemView.context, R.string.hippo_self)
                        if (!hideDelete)
                        {
                            itemView.delete.visibility=View.VISIBLE
                            itemView.editPlan.visibility=View.VISIBLE
                        }}
                    else
                    {
                        itemView.planTypeValue.text="${data.fullName}"

                    }

                }
            }

            // adapterPosition is read when the click happens, not at bind time, so it matches the
            // row's current place in the list.
            itemView.viewOnly.setOnClickListener {
                onPlanListener.onPlanViewOnly(adapterPosition, data)
            }
            itemView.editPlan.setOnClickListener {
                onPlanListener.onPlanEditView(adapterPosition, data)
            }
            // updatedAt is parsed as a timestamp with milliseconds and a literal Z. It is then
            // rewritten as abbreviated month, day, year and a 12-hour time with AM/PM.
            val inputFormat = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'" // Input format
            val outputFormat = "MMM dd, yyyy, hh:mm aa" // Desired output format
            val s=DateUtils.getInstance().convertToLocal(data.updatedAt,inputFormat,outputFormat)
            itemView.updatedValue.text=s
            itemView.relative.setOnClickListener {
                onPlanListener.onPlanClicked(adapterPosition,data)
            }
            itemView.delete.setOnClickListener {
                onPlanListener.onDeleteClicked(adapterPosition,data)
            }
        }
    }
}
