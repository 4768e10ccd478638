/*
 * Rows are inflated from list_item_labels, and each holder hides its channel view once, when it is
 * created. A bind reads the name and status from the shared tags list. A click writes the new
 * status into that same Tag object and passes it, with its position, to the listener, so the list
 * and the listener hold one object.
 */
package com.eltabex.adapters

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox

import androidx.recyclerview.widget.RecyclerView

import com.eltabex.R
import com.eltabex.model.LoginResponse.Tag

import java.util.ArrayList

/**
 * The business's tags, one checkbox each, ticked when the tag is on the channel (status 1). A tap
 * flips the tag's status and hands the tag to the listener.
 */
class ShowTagsAdapter(
    private val tags: ArrayList<Tag>,
    private val listener: ShowTagsListener
) : RecyclerView.Adapter<ShowTagsAdapter.ViewHolder>() {

    interface ShowTagsListener {
        fun onAssignTags(tags: Tag?, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.list_item_labels, parent, false))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.cbLabel.text = tags[position].tagName
        // Any status other than 1, such as 0 or 2, shows as unchecked.
        holder.cbLabel.isChecked = tags[position].status == 1
    }

    override fun getItemCount(): Int = tags.size

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val cbLabel: CheckBox = itemView.findViewById(R.id.cbLabel)

        init {
            itemView.findViewById<View>(R.id.channel_view).visibility = View.GONE
            cbLabel.setOnClickListener {
                val tag = tags[adapterPosition]
                // The checkbox has already toggled when the click fires, so isChecked is the new
                // state.
                tag.status = if (cbLabel.isChecked) 1 else 0
                listener.onAssignTags(tag, adapterPosition)
            }
        }
    }
}
