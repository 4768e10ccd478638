package com.example.yelomerchantappp.customerNameSearch;

import com.example.yelomerchantappp.customerNameSearch.model.CustomerData;

/**
 * Callback for a tap on a customer row.
 */
public interface CustomerNameListener {

    /**
     * Called with the customer of the tapped row.
     */
    void onCustomerNameclicked(CustomerData customerData);
}
