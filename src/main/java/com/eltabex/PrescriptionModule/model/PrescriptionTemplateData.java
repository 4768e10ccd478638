package com.eltabex.PrescriptionModule.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Server answer listing the business's e-form templates.
 */
public class PrescriptionTemplateData {
    @SerializedName("statusCode")
    private Integer statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("business_templates")
        private ArrayList<BusinessTemplate> businessTemplates;

        public ArrayList<BusinessTemplate> getBusinessTemplates() {
            return businessTemplates;
        }
    }
}
