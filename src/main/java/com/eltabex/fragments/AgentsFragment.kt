/*
 * Builds the agent list for the filter screen from the application-wide agents response.
 * onCreateView shows that response at once or asks ConversationApiHelper to fetch it, and
 * onHelperData redraws when the helper reports back. Each row's tick is read from the
 * FilterActivity's filter model.
 */
package com.eltabex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import com.eltabex.HippoApplication
import com.eltabex.R
import com.eltabex.activities.FilterActivity
import com.eltabex.databinding.LayoutListviewBinding
import com.eltabex.helper.ConversationApiHelper
import com.eltabex.model.AgentListModel
import com.eltabex.model.Filter

/**
 * Agents tab of the all-chats filter: the business's agents, ticked ones kept in the model's agent
 * list. The agents come from the cached list, fetched first when there is none.
 */
class AgentsFragment : Fragment(), ConversationApiHelper.HelperListener {

    private lateinit var binding: LayoutListviewBinding

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = DataBindingUtil.inflate(inflater, R.layout.layout_listview, container, false)
        binding.rvList.layoutManager = LinearLayoutManager(context)
        // A null response means the agents were never fetched. A non-null one with no agents is
        // still drawn, and shows the no-data text.
        if (HippoApplication.getInstance().agentsResponse == null) {
            ConversationApiHelper(this).apiGetAgents()
        } else {
            showAgents()
        }
        return binding.root
    }

    override fun onHelperData() {
        // Views are changed only on the UI thread; runOnUiThread runs the block at once when
        // already on it.
        activity?.runOnUiThread { showAgents() }
    }

    private fun showAgents() {
        // Draws nothing when the host is not a FilterActivity, as when activity is null after
        // detaching.
        val selected = (activity as? FilterActivity ?: return).getFilterModel().agentList
        val agents = ArrayList<AgentListModel>()
        HippoApplication.getInstance().agentsResponse?.data?.agents?.forEach {
            // A row is ticked when the model's list contains a Filter built from the same user id,
            // as judged by Filter's equals.
            agents.add(AgentListModel(it.userId, it.fullName, selected.contains(Filter(it.userId))))
        }
        binding.rvList.adapter = AgentsAdapter(selected, agents)
        binding.tvNoData.visibility = if (agents.isEmpty()) View.VISIBLE else View.GONE
    }
}
