package com.example.yelomerchantappp.home.model.vendorData;

import com.example.yelomerchantappp.customerNameSearch.model.CustomerData;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for the answer to adding a customer: the new customer's details (vendor_id is the
 * customer's id), in the shape of a searched customer.
 */
public class NewCustomerDat {

    /**
     * Reuses CustomerData so a newly added customer can be handled like one picked from search.
     */
    @SerializedName("vendor_details")
    @Expose
    private CustomerData vendorDetails;

    public CustomerData getVendorDetails() {
        return vendorDetails;
    }
}
