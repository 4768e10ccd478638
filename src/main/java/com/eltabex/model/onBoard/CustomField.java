package com.eltabex.model.onBoard;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An onboarding custom field of the agent, with the images given for it.
 */
public class CustomField {
    @SerializedName("key")
    private String key;
    @SerializedName("value")
    private String value;
    /**
     * Null when the JSON omits images, so check it before iterating.
     */
    @SerializedName("images")
    private ArrayList<ImageObj> images;

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }

    public ArrayList<ImageObj> getImages() {
        return images;
    }
}
