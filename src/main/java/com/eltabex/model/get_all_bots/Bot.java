package com.eltabex.model.get_all_bots;

import com.google.gson.annotations.SerializedName;

/**
 * A bot the agent can start in a chat.
 */
public class Bot {
    /**
     * The JSON key is bot_id. Integer, so null when absent.
     */
    @SerializedName("bot_id")
    private Integer id;
    @SerializedName("name")
    private String name;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
