package com.eltabex.datastructure;

/**
 * Agent roles; the server's agent_type is the position of the constant (ADMIN is 1).
 */
public enum AgentType {
    /**
     * Keep this order: position 0 is AGENT and 1 is ADMIN, matching agent_type.
     */
    AGENT,
    ADMIN
}
