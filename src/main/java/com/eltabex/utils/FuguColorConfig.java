package com.eltabex.utils;

import android.graphics.Color;

import com.google.gson.annotations.SerializedName;

/**
 * Colours of the chat screens, as "#rrggbb" text; the defaults follow the app's colours.
 */
public class FuguColorConfig {
    /**
     * Gson overwrites these defaults with the server's values, and a key missing from the JSON
     * keeps its default.
     */
    @SerializedName("hippo_selected_tab_indicator_color")
    private String hippoSelectedTabIndicatorColor = "#1E5AA8";
    @SerializedName("hippo_tab_text_color")
    private String hippoTabTextColor = "#757575";
    @SerializedName("hippo_tab_selected_text_color")
    private String hippoTabSelectedTextColor = "#1E5AA8";
    @SerializedName("fugu_primary_text_msg_from")
    private String fuguPrimaryTextMsgFrom = "#212121";

    public int getHippoSelectedTabIndicatorColor() {
        // Color.parseColor throws IllegalArgumentException on text it can't read, such as a colour
        // without "#"; "#aarrggbb" is also accepted.
        return Color.parseColor(hippoSelectedTabIndicatorColor);
    }

    public int getHippoTabTextColor() {
        return Color.parseColor(hippoTabTextColor);
    }

    public int getHippoTabSelectedTextColor() {
        return Color.parseColor(hippoTabSelectedTextColor);
    }

    public int getFuguPrimaryTextMsgFrom() {
        return Color.parseColor(fuguPrimaryTextMsgFrom);
    }
}
