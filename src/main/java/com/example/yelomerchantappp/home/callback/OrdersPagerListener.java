package com.example.yelomerchantappp.home.callback;

/**
 * Lets an order list reload the tab that shows the given order status.
 */
public interface OrdersPagerListener {

    /**
     * Takes an order status, not a pager position as in ProjectsPagerListener.
     */
    void reloadPagerFragments(int orderStatus);
}
