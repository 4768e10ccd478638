package com.example.yelomerchantappp.catalogue.listener;

import android.widget.ImageView;

import com.example.yelomerchantappp.catalogue.model.category.ResultCategory;

/**
 * The menu icon of a category row was tapped; the icon anchors the popup menu.
 */
public interface CatalogueMenuOnClickListener {
    /**
     * Receives the row's category and the tapped icon that anchors the menu.
     */
    void onCategoryMenuClicked(ResultCategory item, ImageView imageView);
}
