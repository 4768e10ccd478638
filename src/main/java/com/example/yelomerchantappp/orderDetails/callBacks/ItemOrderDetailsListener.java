package com.example.yelomerchantappp.orderDetails.callBacks;

import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.OrderDetail;

/**
 * The buttons of one item row of an order: accept, reject, change status and track.
 */
public interface ItemOrderDetailsListener {

    /**
     * Accept and reject pass only the line's product id.
     */
    void onAcceptClicked(Order order, int productId);

    void onRejectClicked(Order order, int productId);

    /**
     * Change status and track get the whole order line instead.
     */
    void onChangeStatusClicked(Order order, OrderDetail orderItem);

    void onTrackOrderClicked(OrderDetail orderItem);
}
