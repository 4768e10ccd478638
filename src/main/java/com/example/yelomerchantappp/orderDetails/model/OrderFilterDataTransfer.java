/*
 * Carries the merchant, customer and order ids picked as filters, the customer and merchant
 * records behind them, and an order-date and a schedule-date range. Everything is set once through
 * the constructor and afterwards only read through getters. As it implements Serializable, it can
 * travel in an Intent or Bundle, but only while CustomerData and MerchantListData are serializable
 * too; otherwise writing it fails at runtime.
 */
package com.example.yelomerchantappp.orderDetails.model;

import com.example.yelomerchantappp.customerNameSearch.model.CustomerData;
import com.example.yelomerchantappp.home.model.merchantListData.MerchantListData;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * The order filter chosen on the filter screen, handed back to the orders list and again to the
 * filter screen the next time it opens. Dates are empty strings when not picked.
 */
public class OrderFilterDataTransfer implements Serializable {

    private ArrayList<Integer> merchantIdList;
    private ArrayList<Integer> customerIdList;
    private ArrayList<Integer> orderIdList;
    private ArrayList<CustomerData> customerDataArrayList;
    private ArrayList<MerchantListData> merchantListData;
    /**
     * The order-date range and the schedule-date range are separate pairs, so a filter can set one
     * range, both or neither.
     */
    private String filterByOrderStartDate;
    private String filterByOrderEndDate;
    private String filterByScheduleStartDate;
    private String filterByScheduleEndDate;

    /**
     * Stores each argument exactly as given. The lists are kept by reference, not copied, so later
     * changes the caller makes to them show through the getters, and a null argument stays null.
     */
    public OrderFilterDataTransfer(ArrayList<Integer> merchantIdList, ArrayList<Integer> customerIdList,
                                   ArrayList<Integer> orderIdList, ArrayList<CustomerData> customerDataArrayList,
                                   ArrayList<MerchantListData> merchantListData, String filterByOrderStartDate,
                                   String filterByOrderEndDate, String filterByScheduleStartDate,
                                   String filterByScheduleEndDate) {
        this.merchantIdList = merchantIdList;
        this.customerIdList = customerIdList;
        this.orderIdList = orderIdList;
        this.customerDataArrayList = customerDataArrayList;
        this.merchantListData = merchantListData;
        this.filterByOrderStartDate = filterByOrderStartDate;
        this.filterByOrderEndDate = filterByOrderEndDate;
        this.filterByScheduleStartDate = filterByScheduleStartDate;
        this.filterByScheduleEndDate = filterByScheduleEndDate;
    }

    public ArrayList<Integer> getMerchantIdList() {
        return merchantIdList;
    }

    public ArrayList<Integer> getCustomerIdList() {
        return customerIdList;
    }

    public ArrayList<Integer> getOrderIdList() {
        return orderIdList;
    }

    public ArrayList<CustomerData> getCustomerDataArrayList() {
        return customerDataArrayList;
    }

    public String getFilterByOrderStartDate() {
        return filterByOrderStartDate;
    }

    public String getFilterByOrderEndDate() {
        return filterByOrderEndDate;
    }

    public String getFilterByScheduleStartDate() {
        return filterByScheduleStartDate;
    }

    public String getFilterByScheduleEndDate() {
        return filterByScheduleEndDate;
    }
}
