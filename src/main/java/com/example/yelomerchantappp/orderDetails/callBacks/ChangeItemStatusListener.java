package com.example.yelomerchantappp.orderDetails.callBacks;

/**
 * Implemented by the order details screen: an item's status was changed, so the order is loaded
 * again and the change is reported back when the screen closes.
 */
public interface ChangeItemStatusListener {

    /**
     * orderId is the order to load again.
     */
    void reloadPagerFragments(int orderId, boolean isUpdated);
}
