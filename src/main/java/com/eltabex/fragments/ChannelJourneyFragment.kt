/*
 * Parses the "data" argument into a list and shows it in a RecyclerView built in code. An
 * anonymous adapter inflates one description row per entry. Only the parsed list is kept, and
 * every bind reads from it.
 */
package com.eltabex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.eltabex.R
import com.eltabex.model.user_details.CJourney

/**
 * The visitor's journey on the site before the chat ("data", a JSON list of CJourney): one row per
 * page visited, its title over its description and time.
 */
class ChannelJourneyFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val recyclerView = RecyclerView(inflater.context)
        recyclerView.layoutManager = LinearLayoutManager(inflater.context)
        // Gson returns null for a missing or null JSON string, and that falls back to an empty
        // list. JourneyTypeToken supplies the list type handed to Gson.
        val journey: List<CJourney?> = Gson().fromJson(requireArguments().getString("data"), JourneyTypeToken().type) ?: emptyList()
        recyclerView.adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context)
                    .inflate(R.layout.hippo_list_item_description, parent, false)) {}

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                holder.itemView.findViewById<TextView>(R.id.tvHeader).text = journey[position]?.title
                // Null entries or fields leave blanks. listOfNotNull drops a missing description
                // or time, so a row with only a time shows just that one line.
                holder.itemView.findViewById<TextView>(R.id.tvContent).text =
                    listOfNotNull(journey[position]?.description, journey[position]?.createdAt).joinToString("\n")
            }

            override fun getItemCount() = journey.size
        }
        return recyclerView
    }
}
