/*
 * Callback that delivers the parsed list of online and offline agents.
 */
package com.eltabex.callback

import com.eltabex.model.GetAgentsResponse

interface OnAgentParseCallback {
    fun onCallbackListener(mOnlineOfflineAgents: ArrayList<GetAgentsResponse.Agents>)
}
