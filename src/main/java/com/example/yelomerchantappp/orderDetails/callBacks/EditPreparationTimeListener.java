package com.example.yelomerchantappp.orderDetails.callBacks;

import com.example.yelomerchantappp.home.model.myOrdersData.Order;

/**
 * Told by the preparation time dialog which time was entered for the order.
 */
public interface EditPreparationTimeListener {

    /**
     * The time arrives as the trimmed, non-empty field text, not as a parsed number.
     */
    void onPreparationtimeEdited(Order order, String orderPreparationTime);
}
