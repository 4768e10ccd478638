package com.example.yelomerchantappp.categories.callback;

import com.example.yelomerchantappp.categories.model.CategoryData;

/**
 * A category of My categories was opened (it has children) or switched on or off.
 */
public interface MyCategoriesListener {
    /**
     * Called for categories with children; leaf categories arrive through onCategorySelected
     * instead.
     */
    void onCategoryOpened(CategoryData categoryData, int position);

    void onCategorySelected(boolean isChecked, CategoryData categoryData, int position);
}
