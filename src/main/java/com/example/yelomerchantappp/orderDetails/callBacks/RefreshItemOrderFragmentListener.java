package com.example.yelomerchantappp.orderDetails.callBacks;

/**
 * Implemented by the order details screen: the order was edited, so it is loaded again.
 */
public interface RefreshItemOrderFragmentListener {

    /**
     * orderId is the order to fetch again after the edit.
     */
    void onItemOrderRFragmentRefreshed(int orderId);
}
