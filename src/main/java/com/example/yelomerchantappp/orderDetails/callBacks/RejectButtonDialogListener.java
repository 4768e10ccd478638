package com.example.yelomerchantappp.orderDetails.callBacks;

import com.example.yelomerchantappp.home.model.myOrdersData.Order;

/**
 * Told by the reject dialog which cancellation charge was entered, for a whole order or for one
 * item of it.
 */
public interface RejectButtonDialogListener {

    /**
     * The amount has already been checked as a number below the order total.
     */
    void onOrderRejectioAmountSubmit(Order order, double amount);

    /**
     * Also carries the product id of the rejected line.
     */
    void onRejectItemOrder(Order order, double refundedAmount, int productId);
}
