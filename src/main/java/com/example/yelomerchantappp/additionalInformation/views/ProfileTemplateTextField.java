package com.example.yelomerchantappp.additionalInformation.views;

import android.content.Context;

import com.example.yelomerchantappp.home.templateviews.TemplateTextField;

/**
 * A free-text field of the store's custom fields; the same view as the checkout template's
 * TemplateTextField (renderTextField, getTextField).
 */
public class ProfileTemplateTextField extends TemplateTextField {

    /**
     * This class adds no behaviour of its own. Changes to TemplateTextField apply here as well.
     */
    public ProfileTemplateTextField(Context context) {
        super(context);
    }
}
