package com.eltabex.eventbus;

import org.json.JSONObject;

/**
 * A realtime message handed on to the chat lists; type tells which kind it is.
 */
public class ReceivedMessage {
    private int type;
    private JSONObject jsonObject;

    /**
     * Otto hands this same JSONObject to every subscriber, so a receiver that changes it changes
     * it for the others.
     */
    public ReceivedMessage(int type, JSONObject jsonObject) {
        this.type = type;
        this.jsonObject = jsonObject;
    }

    public int getType() {
        return type;
    }

    public JSONObject getJsonObject() {
        return jsonObject;
    }
}
