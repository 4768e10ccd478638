package com.example.yelomerchantappp.home.model.myProjectsData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * One field of a project template: its key (label), the name shown, its data type and value.
 */
public class Template implements Serializable {

    /**
     * Fields are looked up by label. display_name is only for showing.
     */
    @SerializedName("label")
    @Expose
    private String label;

    @SerializedName("display_name")
    @Expose
    private String displayName;

    @SerializedName("data_type")
    @Expose
    private String dataType;

    /**
     * A string, a number or a list, depending on the data type.
     */
    @SerializedName("value")
    @Expose
    private Object value;

    public String getLabel() {
        return label;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDataType() {
        return dataType;
    }

    /**
     * Gson gives numbers as Double and lists as ArrayList, so casts must follow the data type.
     */
    public Object getValue() {
        return value;
    }
}
