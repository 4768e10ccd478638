package com.example.yelomerchantappp.home.model.checkoutTemplate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson model for the admin's checkout template: the fields asked for when an order is placed.
 */
public class AdminTemplate {

    /**
     * Null when the answer has no template key. The setter replaces the whole list.
     */
    @SerializedName("template")
    @Expose
    private ArrayList<TemplateData> template = null;

    public ArrayList<TemplateData> getTemplate() {
        return template;
    }

    public void setTemplate(ArrayList<TemplateData> template) {
        this.template = template;
    }
}
