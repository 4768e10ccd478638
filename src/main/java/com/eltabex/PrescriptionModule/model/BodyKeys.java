package com.eltabex.PrescriptionModule.model;

import com.google.gson.annotations.SerializedName;

/**
 * One field of an e-form template: its key, the type that picks the input ("text", "date",
 * "email", "number", "href"...), the hint, and the value the agent fills in.
 */
public class BodyKeys {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;
    @SerializedName("type")
    private String type;
    @SerializedName("placeholder")
    private String placeholder;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getType() {
        return type;
    }

    public String getPlaceholder() {
        return placeholder;
    }
}
