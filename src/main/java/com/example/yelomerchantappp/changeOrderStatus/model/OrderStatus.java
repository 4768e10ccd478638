package com.example.yelomerchantappp.changeOrderStatus.model;

/**
 * One status an order can be moved to: the label shown and the job status sent.
 */
public class OrderStatus {

    private String orderStatusName;
    /**
     * The value sent as the job status; the name is only shown.
     */
    private int orderStatusValue;

    /**
     * Both values are fixed at construction and have no setters.
     */
    public OrderStatus(String orderStatusName, int orderStatusValue) {
        this.orderStatusName = orderStatusName;
        this.orderStatusValue = orderStatusValue;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public int getOrderStatusValue() {
        return orderStatusValue;
    }
}
