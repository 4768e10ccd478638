package com.example.yelomerchantappp.customerNameSearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for the customer search answer, read whole rather than through BaseModel.
 */
public class CustomerNameSearchData {

    @SerializedName("status")
    @Expose
    private int status;
    @SerializedName("message")
    @Expose
    private String message;
    @SerializedName("data")
    @Expose
    private List<CustomerData> data = null;

    public int getStatus() {
        return status;
    }

    public List<CustomerData> getData() {
        return data;
    }
}
