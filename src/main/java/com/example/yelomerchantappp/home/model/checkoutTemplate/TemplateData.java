package com.example.yelomerchantappp.home.model.checkoutTemplate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model for one checkout template field. The value is whatever the field holds (text, a
 * boolean, a list of chosen options); option lists the choices of a multi-select field and
 * allowed_values those of a single-select field.
 */
public class TemplateData implements Serializable {

    @SerializedName("label")
    @Expose
    private String label;
    @SerializedName("display_name")
    @Expose
    private String displayName;
    @SerializedName("data_type")
    @Expose
    private String dataType;
    @SerializedName("required")
    @Expose
    private boolean required;
    @SerializedName("value")
    @Expose
    private Object value;
    @SerializedName("option")
    @Expose
    private Object option;
    @SerializedName("allowed_values")
    @Expose
    private ArrayList<String> allowedValues;

    public String getLabel() {
        return label;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getDataType() {
        return dataType;
    }

    public boolean getRequired() {
        return required;
    }

    public Object getValue() {
        return value;
    }

    public void setValue(Object value) {
        this.value = value;
    }

    public Object getOption() {
        return option;
    }

    public ArrayList<String> getAllowedValues() {
        return allowedValues;
    }
}
