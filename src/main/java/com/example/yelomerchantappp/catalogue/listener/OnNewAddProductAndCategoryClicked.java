package com.example.yelomerchantappp.catalogue.listener;

/**
 * The buttons of the empty catalogue row.
 */
public interface OnNewAddProductAndCategoryClicked {
    /**
     * Neither call carries a category or product; the listener supplies any context.
     */
    void onAddProductClicked();

    void onAddCategoryClicked();
}
