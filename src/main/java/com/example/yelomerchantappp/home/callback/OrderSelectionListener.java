package com.example.yelomerchantappp.home.callback;

import com.example.yelomerchantappp.home.model.myOrdersData.Order;

/**
 * What a row of the orders list reports to the list that shows it.
 */
public interface OrderSelectionListener {

    void onOrderSelected(Order order);

    /**
     * Unlike the other methods, this one gets only a project id, not the whole order.
     */
    void OnProjectIdSelected(int projectId);

    void onChangeStatusSelected(Order order);

    void onAcceptStatusSelected(Order order);

    void onTrackLinkClicked(Order order);

    void onRejectStatusSelected(Order order);

    /**
     * Asked from the empty list, which invites the user to the online store.
     */
    void openWebApp();
}
