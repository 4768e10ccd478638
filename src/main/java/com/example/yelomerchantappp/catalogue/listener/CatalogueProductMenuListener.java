package com.example.yelomerchantappp.catalogue.listener;

import android.widget.ImageView;

import com.example.yelomerchantappp.catalogue.model.product.ResultProduct;

/**
 * The menu icon of a product row was tapped; the icon anchors the popup menu.
 */
public interface CatalogueProductMenuListener {
    /**
     * Receives the row's product and the tapped icon that anchors the menu.
     */
    void onProductMenuCliked(ResultProduct resultProduct, ImageView ivMenu);
}
