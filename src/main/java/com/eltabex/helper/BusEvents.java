package com.eltabex.helper;

/**
 * Kinds of realtime news put on the bus as FayeMessage; receivers compare their toString().
 */
public enum BusEvents {
    /**
     * Receivers match on toString(), so renaming a constant breaks every receiver.
     */
    CONNECTED_SERVER,
    DISCONNECTED_SERVER,
    RECEIVED_MESSAGE,
    ERROR_RECEIVED,
    PONG_RECEIVED,
    WEBSOCKET_ERROR
}
