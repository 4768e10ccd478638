package com.example.yelomerchantappp.postBid.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Gson model for the bid the merchant placed on a project: the amount asked and the proposal.
 * Its id is what an edit of the bid is sent with.
 */
public class Bid implements Serializable {

    /**
     * Sent as bid_id when the bid is edited; 0 when the answer has no bid_id.
     */
    @SerializedName("bid_id")
    @Expose
    private int bidId;

    /**
     * Both bid screens format it through TextUtil.getDoubleValue.
     */
    @SerializedName("bid_amount")
    @Expose
    private double bidAmount;

    @SerializedName("description")
    @Expose
    private String description;

    public int getBidId() {
        return bidId;
    }

    public double getBidAmount() {
        return bidAmount;
    }

    public String getDescription() {
        return description;
    }
}
