package com.example.yelomerchantappp.changeOrderStatus.callback;

import com.example.yelomerchantappp.changeOrderStatus.model.OrderStatus;
import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.OrderDetail;

/**
 * The status picked in the change-status dialog, for a whole order or for one item of an order.
 */
public interface ChangeOrderStatusListener {

    void onStatusChanged(Order order, OrderStatus orderStatus);

    /**
     * Carries the order line whose status changes, along with the order it belongs to.
     */
    void onItemStatusChanged(Order order, OrderStatus orderStatus, OrderDetail orderDetail);
}
