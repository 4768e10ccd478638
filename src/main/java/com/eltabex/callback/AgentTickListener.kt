/*
 * Callback that receives the updated list of active agents.
 */
package com.eltabex.callback

import com.eltabex.model.payment.ActiveAgent

interface AgentTickListener {
    fun agentTickChange(mActiveAgents: ArrayList<ActiveAgent>)
}
