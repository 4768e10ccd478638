/*
 * Shows one row per BusinessTemplate with its name. Tapping a row serializes that template to JSON
 * with Gson and starts CustomFieldsPrescriptionActivity for a result, passing the template under
 * "template" and the channel under "channelID", the keys that activity reads back.
 */
package com.eltabex.PrescriptionModule

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.google.gson.Gson
import com.eltabex.PrescriptionModule.model.BusinessTemplate
import com.eltabex.R

import kotlinx.android.synthetic.main.hippo_item_option.view.*

class PrescriptionTemplateAdapter(
    var templatesList: ArrayList<BusinessTemplate>,
    var activity: Activity,
    var channelID : String
) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {


    // Every row inflates the same layout; viewType is ignored.
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val view =
            LayoutInflater.from(parent.context).inflate(R.layout.hippo_item_option, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int = templatesList.size

    // The cast holds because onCreateViewHolder returns only this ViewHolder type.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as PrescriptionTemplateAdapter.ViewHolder).bind(position, templatesList[position])
    }

    // Inner, so click handlers can reach the adapter's activity, list and channelID.
    inner class ViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        fun bind(
            position: Int,
            businessTemplate: BusinessTemplate
        ) {
            val itemView = itemView
            itemView.tvOption.text = businessTemplate.name.toString()
            itemView.main_layout.setOnClickListener {
                val intent = Intent(
                    activity,
                    CustomFieldsPrescriptionActivity::class.java
                )
                val gson = Gson()
                val json = gson.toJson(
                    templatesList[position],
                    BusinessTemplate::class.java
                )
                intent.putExtra("template", json)
                intent.putExtra("channelID", channelID)
                // Request code 22; the returned PrescriptionUrlData arrives in this activity's
                // onActivityResult.
                activity.startActivityForResult(intent, 22)
            }
        }
    }
}
