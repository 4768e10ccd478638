package com.example.yelomerchantappp.home.callback;

import com.example.yelomerchantappp.searchProduct.example.ProductDatum;

/**
 * Callback for the add and remove buttons of a product row.
 */
public interface ProductQuantityIncreaseDecrease {

    void onQuantityIncreaseDecrease(ProductDatum productDatum, int quantity, int position);

    /**
     * Gets only the product id, unlike the quantity change above.
     */
    void onQuantityZero(int productId);

    void onProductListEmpty();
}
