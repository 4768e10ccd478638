package com.example.yelomerchantappp.catalogue.listener;

import com.example.yelomerchantappp.catalogue.model.category.ResultCategory;
import com.example.yelomerchantappp.catalogue.model.product.ResultProduct;

/**
 * A row of CatalogueRecyclerAdapter was tapped: a category with its position, or a product.
 */
public interface ProductCatalogueListener {
    /**
     * Only categories come with a position; a product is identified by its object alone.
     */
    void onCategoryCatalogueClicked(int position, ResultCategory category);

    void onProductCatalogueClicked(ResultProduct product);
}
