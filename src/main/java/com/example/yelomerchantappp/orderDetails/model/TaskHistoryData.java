package com.example.yelomerchantappp.orderDetails.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one entry of an order's task history: the status it records, who made it and
 * through which source, the amounts involved and any remark.
 */
public class TaskHistoryData {

    /**
     * Raw server string.
     */
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;

    /**
     * One of the OrderConstants.OrderStatusType codes.
     */
    @SerializedName("job_status")
    @Expose
    private int jobStatus;

    /**
     * The product the entry is about, or 0 when it is about the whole order.
     */
    @SerializedName("product_id")
    @Expose
    private int productId;

    /**
     * Name of that product.
     */
    @SerializedName("name")
    @Expose
    private String name;

    /**
     * 1 when the change came through the delivery system, 2 when a user made it.
     */
    @SerializedName("source")
    @Expose
    private int source;

    /**
     * 2 admin, 3 merchant, 7 customer, 8 manager.
     */
    @SerializedName("user_type")
    @Expose
    private int userType;

    /**
     * Null when the key is missing.
     */
    @SerializedName("merchant_name")
    @Expose
    private String merchantName;

    /**
     * Primitive amounts read 0.0 when their key is missing, never null.
     */
    @SerializedName("total_amount")
    @Expose
    private double totalAmount;

    @SerializedName("previous_amount")
    @Expose
    private double previousAmount;

    @SerializedName("refunded_amount")
    @Expose
    private double refundedAmount;

    /**
     * Null when no remark was sent.
     */
    @SerializedName("remarks")
    @Expose
    private String remarks;

    public String getCreationDatetime() {
        return creationDatetime;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    /**
     * A missing product_id also reads as 0, so it cannot be told apart from a whole-order entry.
     */
    public int getProductId() {
        return productId;
    }

    public String getName() {
        return name;
    }

    public int getSource() {
        return source;
    }

    public int getUserType() {
        return userType;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getPreviousAmount() {
        return previousAmount;
    }

    public double getRefundedAmount() {
        return refundedAmount;
    }

    public String getRemarks() {
        return remarks;
    }
}
