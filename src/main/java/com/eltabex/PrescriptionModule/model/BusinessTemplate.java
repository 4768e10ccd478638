package com.eltabex.PrescriptionModule.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * An e-form (prescription) template of the business, with the fields the agent fills in.
 */
public class BusinessTemplate {
    @SerializedName("template_id")
    private Integer templateId;
    @SerializedName("name")
    private String name;
    @SerializedName("body_keys")
    private ArrayList<BodyKeys> bodyKeys;

    public Integer getTemplateId() {
        return templateId;
    }

    public String getName() {
        return name;
    }

    public ArrayList<BodyKeys> getBodyKeys() {
        return bodyKeys;
    }
}
