package com.example.yelomerchantappp.orderDetails.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for the service part of an order line: the line's own job status (so one item can
 * be accepted, rejected or moved on by itself) and its tracking link.
 */
public class Services implements Serializable {

    /**
     * Boxed, as callers compare it against lists of Integer and call intValue() on it.
     */
    @SerializedName("job_status")
    @Expose
    private Integer jobStatus;

    @SerializedName("tracking_link")
    @Expose
    private String trackingLink;

    /**
     * Null when the key is missing; callers that unbox it need to check first.
     */
    public Integer getJobStatus() {
        return jobStatus;
    }

    /**
     * Null when the line has no tracking link.
     */
    public String getTrackingLink() {
        return trackingLink;
    }
}
