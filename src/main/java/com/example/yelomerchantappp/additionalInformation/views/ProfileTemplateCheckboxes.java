package com.example.yelomerchantappp.additionalInformation.views;

import android.app.Activity;

import com.example.yelomerchantappp.home.templateviews.TemplateCheckBoxes;

/**
 * A checkbox field of the store's custom fields; the same view as the checkout template's
 * TemplateCheckBoxes (render, getIsChecked).
 */
public class ProfileTemplateCheckboxes extends TemplateCheckBoxes {

    /**
     * This class adds no behaviour of its own. Changes to TemplateCheckBoxes apply here as well.
     */
    public ProfileTemplateCheckboxes(Activity activity) {
        super(activity);
    }
}
