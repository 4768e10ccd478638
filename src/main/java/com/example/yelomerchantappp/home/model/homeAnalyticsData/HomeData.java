/*
 * Carries the dashboard figures as Gson reads them, with getters only: revenues as doubles, order
 * counts as ints, and a key missing from the answer leaves its field at 0.
 */
package com.example.yelomerchantappp.home.model.homeAnalyticsData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Today's and the total sales of the store and its order counts, as shown on the dashboard.
 */
public class HomeData {

    @SerializedName("today_revenue")
    @Expose
    private double todayRevenue;

    @SerializedName("revenue")
    @Expose
    private double revenue;

    /**
     * Cancelled, pending and dispatched counts are separate fields; nothing here adds them into a
     * total.
     */
    @SerializedName("cancel_orders")
    @Expose
    private int cancelOrders;

    @SerializedName("pending_orders")
    @Expose
    private int pendingOrders;

    @SerializedName("dispatched_orders")
    @Expose
    private int dispatchedOrders;

    public double getTodayRevenue() {
        return todayRevenue;
    }

    public double getRevenue() {
        return revenue;
    }

    public int getCancelOrders() {
        return cancelOrders;
    }

    public int getPendingOrders() {
        return pendingOrders;
    }

    public int getDispatchedOrders() {
        return dispatchedOrders;
    }
}
