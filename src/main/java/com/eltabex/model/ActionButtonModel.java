package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

/**
 * A button of a custom-action message.
 */
public class ActionButtonModel {
    /**
     * Filled only by Gson; the class has no setter or constructor.
     */
    @SerializedName("button_text")
    private String buttonText;

    public String getButtonText() {
        return buttonText;
    }
}
