package com.eltabex.callback;

import com.eltabex.model.unreadResponse.UnreadCountResponse;

import java.util.ArrayList;

/**
 * Hears the agent's unread chat counts; register with HippoApplication.addUIListener.
 */
public interface UnreadListener extends BaseUIListener {
    /**
     * The counts per agent, or null when the answer carried none.
     */
    void setApiCountResponse(ArrayList<UnreadCountResponse.AgentWiseCount> agentWiseCount);
}
