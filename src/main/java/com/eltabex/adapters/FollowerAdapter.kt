/*
 * Shows a list of FollowerDatum entries in a RecyclerView, one followers_listing row per entry,
 * displaying only the follower's name. onBindViewHolder takes the entry at the row's position and
 * hands it to the holder's bind, which writes the name into the row.
 */
package com.eltabex.adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.eltabex.R
import com.eltabex.model.get_deal_info.FollowerDatum
import kotlinx.android.synthetic.main.followers_listing.view.*

class FollowerAdapter(var followers: ArrayList<FollowerDatum>?) : RecyclerView.Adapter<FollowerAdapter.ViewHolder>() {
    var context: Context? = null


    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        val view = LayoutInflater.from(context).inflate(R.layout.followers_listing, parent, false)
        return ViewHolder(view)
    }

    override fun getItemCount(): Int {
        // The followers list must be set before RecyclerView asks for a count, because a null list
        // throws here.
        return followers!!.size

    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(position: Int, follower: FollowerDatum) {
            itemView.followerName.text=follower.name
        }
    }



    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val list = followers!!.get(position)
        holder.bind(position, list)


    }
}
