package com.example.yelomerchantappp.home.callback;

import com.example.yelomerchantappp.home.model.billBreakDown.PROMO;

/**
 * Callback for a tap on a promo row.
 */
public interface PromoCodeListener {

    /**
     * position is the index of the tapped row in the promo list.
     */
    void onPromoCodeClicked(PROMO data, int position);
}
