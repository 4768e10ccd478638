/*
 * Callback that reports an option at a list position being checked or unchecked.
 */
package com.example.yelomerchantappp.searchProduct;

public interface Listener {
    void onCheckChanged(int pos, boolean isChecked);
}
