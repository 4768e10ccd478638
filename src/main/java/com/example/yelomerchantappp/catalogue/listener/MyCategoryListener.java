package com.example.yelomerchantappp.catalogue.listener;

import com.example.yelomerchantappp.catalogue.model.category.ResultCategory;

/**
 * A category row of the catalogue was tapped.
 */
public interface MyCategoryListener {
    /**
     * Receives the tapped category and the position reported for its row.
     */
    void onCategoryClicked(ResultCategory item, int position);
}
