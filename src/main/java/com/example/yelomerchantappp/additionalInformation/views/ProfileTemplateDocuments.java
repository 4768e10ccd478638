package com.example.yelomerchantappp.additionalInformation.views;

import android.app.Activity;

import com.example.yelomerchantappp.checkoutTemplate.callBack.DocumentClickListener;
import com.example.yelomerchantappp.home.templateviews.TemplateDocument;

/**
 * A document field of the store's custom fields; the same view as the checkout template's
 * TemplateDocument (renderDocuments, refreshAdapter).
 */
public class ProfileTemplateDocuments extends TemplateDocument {

    /**
     * This class adds no behaviour of its own. Changes to TemplateDocument, including how the
     * listener is called, apply here as well.
     */
    public ProfileTemplateDocuments(Activity activity, DocumentClickListener listener) {
        super(activity, listener);
    }
}
