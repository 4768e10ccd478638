package com.example.yelomerchantappp.home.callback;

/**
 * Lets a project list reload the tab at the given pager position.
 */
public interface ProjectsPagerListener {

    /**
     * Takes a pager position, not an order status as in OrdersPagerListener.
     */
    void reloadPagerFragments(int position);
}
