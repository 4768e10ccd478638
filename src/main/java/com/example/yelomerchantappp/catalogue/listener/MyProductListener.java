package com.example.yelomerchantappp.catalogue.listener;

import com.example.yelomerchantappp.catalogue.model.product.ResultProduct;

/**
 * A product row of the catalogue was tapped.
 */
public interface MyProductListener {
    /**
     * Receives only the tapped product; no position comes with it.
     */
    void onProductClicked(ResultProduct item);
}
