package com.example.yelomerchantappp.home.model.checkoutTemplate;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the checkout template response; the admin template is read as an AdminTemplate,
 * the merchant template stays untyped because its JSON shape is not fixed here.
 */
public class CheckoutTemplateData {

    @SerializedName("admin_template")
    @Expose
    private AdminTemplate adminTemplate = null;

    @SerializedName("merchant_template")
    @Expose
    private Object merchantTemplate = null;

    public Object getAdminTemplate() {
        return adminTemplate;
    }

    public void setAdminTemplate(Object adminTemplate) {
        this.adminTemplate = (AdminTemplate) adminTemplate;
    }

    public Object getMerchantTemplate() {
        return merchantTemplate;
    }

    /**
     * Takes a List, but the field is Object, so getMerchantTemplate returns whatever was stored,
     * list or parsed JSON.
     */
    public void setMerchantTemplate(List<Object> merchantTemplate) {
        this.merchantTemplate = merchantTemplate;
    }

}
