/*
 * Callback that receives the product a user tapped in the search results list.
 */
package com.example.yelomerchantappp.searchProduct;

import com.example.yelomerchantappp.searchProduct.example.ProductDatum;

public interface OnProductSelectedListener {

        void onProductSelected(ProductDatum data);
}
