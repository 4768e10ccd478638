/*
 * Filters a fixed list of agents by full name as search queries arrive, then updates the adapter
 * and switches between the no-data text and the list. Matches are collected into the list held by
 * a shared reference, which is cleared at the start of each query, so earlier results never carry
 * over.
 */
package com.eltabex.fragments

import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import com.eltabex.adapters.ShowAgentsAdapter
import com.eltabex.model.GetAgentsResponse
import com.eltabex.utils.SearchViewNetworkQueryHelper

import java.util.ArrayList
import java.util.Locale

import kotlin.jvm.internal.Ref

class AgentsSearchCallbacks(
    private val tempAgentsList: Ref.ObjectRef<ArrayList<GetAgentsResponse.Agents>>,
    private val agentsList: ArrayList<GetAgentsResponse.Agents>,
    private val showAgentsAdapter: ShowAgentsAdapter,
    private val noData: TextView,
    private val rvAgents: RecyclerView
) : SearchViewNetworkQueryHelper.SearchCallbacks {

    override fun showLoader() {
    }

    override fun performQuery(query: String?) {
        tempAgentsList.element.clear()
        agentsList.forEach {
            // The name is lowercased and the check also ignores case, so the query "Ann" matches
            // "JOANNA".
            if (it.fullName.lowercase(Locale.getDefault()).contains(query.toString(), true)) {
                tempAgentsList.element.add(it)
            }
        }
        showAgentsAdapter.setData(tempAgentsList.element)
        // No matches shows only the no-data text; one or more matches shows only the list.
        if (tempAgentsList.element.size < 1) {
            noData.visibility = View.VISIBLE
            rvAgents.visibility = View.GONE
        } else {
            noData.visibility = View.GONE
            rvAgents.visibility = View.VISIBLE
        }
    }

    /**
     * Puts back the full list without clearing the shared filtered list.
     */
    override fun showAllData() {
        showAgentsAdapter.setData(agentsList)
        noData.visibility = View.GONE
        rvAgents.visibility = View.VISIBLE
    }
}
