package com.example.yelomerchantappp.additionalInformation.views;

import android.app.Activity;

import com.example.yelomerchantappp.additionalInformation.callback.OnImageClickedListener;
import com.example.yelomerchantappp.home.templateviews.TemplateImages;

/**
 * An image field of the store's custom fields; the same view as the checkout template's
 * TemplateImages (renderImage, addImageUrl).
 */
public class ProfileTemplateImage extends TemplateImages {

    /**
     * This class adds no behaviour of its own. Changes to TemplateImages apply here as well.
     */
    public ProfileTemplateImage(Activity activity, OnImageClickedListener listener) {
        super(activity, listener);
    }
}
