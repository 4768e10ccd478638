/*
 * Gson fills the header/content pair; both strings stay null when the JSON leaves them out, and
 * nothing here sets them.
 */
package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

/**
 * A header/content line of a custom-action message.
 */
public class DescriptionObject {
    @SerializedName("header")
    private String header;
    @SerializedName("content")
    private String content;

    public String getHeader() {
        return header;
    }

    public String getContent() {
        return content;
    }
}
