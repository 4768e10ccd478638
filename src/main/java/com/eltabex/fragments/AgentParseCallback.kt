package com.eltabex.fragments

import com.eltabex.HippoApplication
import com.eltabex.callback.OnAgentParseCallback
import com.eltabex.database.CommonData
import com.eltabex.datastructure.ApiResponseFlags
import com.eltabex.model.GetAgentsResponse

import io.paperdb.Paper

import java.util.ArrayList

/**
 * Puts the merged agent list on the response, then persists it to Paper and HippoApplication.
 */
class AgentParseCallback(private val response: GetAgentsResponse) : OnAgentParseCallback {

    /**
     * Processes the callback with a list of agents, updates the response data,
     * and stores the response in the database and application instance.
     *
     * @param allAgents The list of all agents.
     */
    override fun onCallbackListener(allAgents: ArrayList<GetAgentsResponse.Agents>) {
        // Failures are only printed, never reported to the caller.
        try {
            // Update the response data with the provided list of agents.
            response.data.agents = allAgents

            try {
                // If the response status code is ACTION_COMPLETE:
                // - Delete existing agent data from the database.
                // - Store the updated response in the database and application instance.
                if (response.statuscode == ApiResponseFlags.ACTION_COMPLETE.getOrdinal()) {
                    // If the write that follows throws after this delete, no "agents" entry is
                    // left stored.
                    Paper.book(CommonData.name).delete("agents")
                    Paper.book(CommonData.name).write("agents", response)
                    val instance: HippoApplication = HippoApplication.getInstance()
                    // The in-memory copy is replaced only after the Paper write has succeeded.
                    instance.agentsResponse = response
                }
            } catch (e: Exception) {
                // Print the stack trace if an exception occurs during database or instance update.
                e.printStackTrace()
            }
        } catch (e: Exception) {
            // Print the stack trace if an exception occurs during response data processing.
            e.printStackTrace()
        }
    }

}
