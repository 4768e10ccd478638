package com.example.yelomerchantappp.profile.activity.marketplaceSfDetail;

import com.example.yelomerchantappp.home.model.checkoutTemplate.TemplateData;

/**
 * One of the store's custom fields (the additional information). It has the shape of a checkout
 * template field (label, display name, data type, required, value, options), so the template
 * views render it.
 */
public class CustomField extends TemplateData {
}
