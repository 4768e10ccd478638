package com.example.yelomerchantappp.home.model.myOrdersData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * One page of orders and the number of orders the whole listing holds.
 */
public class Orders {

    /**
     * count covers every page, so it can exceed orders.size(). Comparing the two tells whether
     * more pages remain.
     */
    @SerializedName("count")
    @Expose
    private int count;

    @SerializedName("orders")
    @Expose
    private ArrayList<Order> orders;

    public int getCount() {
        return count;
    }

    public ArrayList<Order> getOrders() {
        return orders;
    }
}
