/*
 * Holds one merchant order as Gson reads it from JSON, each field bound to the key in its
 * @SerializedName. Because the class is Serializable, Java serialization can write the order and
 * read it back as one object graph. Any key missing from the response leaves its field at the Java
 * default: counts and amounts read 0, flags read false, and strings, lists and nested objects read
 * null. The getters turn the integer flags for status changes and scheduling into booleans, and
 * only the value 1 counts as true. The nested lists are handed out as the stored instances, so a
 * caller that edits one edits this order.
 */
package com.example.yelomerchantappp.home.model.myOrdersData;

import com.example.yelomerchantappp.home.model.billBreakDown.APPLIEDPROMO;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.CheckoutTemplate;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.LoyaltyPoints;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.OrderDetail;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.UserTax;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Model class for merchant orders. A row of the orders list carries the fields up to productNames;
 * the order details screens read the same order with the fields after it filled in.
 * */
public class Order implements Serializable {

    /**
     * Amounts are doubles parsed straight from JSON numbers. A missing key gives 0.0, which reads
     * the same as a real zero amount.
     */
    @SerializedName("total_amount")
    @Expose
    private double totalAmount;

    /**
     * Kept as the raw integer from the server. It is only read through canChangeStatus(), which
     * maps it to a boolean, and no setter changes it.
     */
    @SerializedName("can_change_status")
    @Expose
    private int canChangeStatus;

    @SerializedName("product_id")
    @Expose
    private int productId;

    @SerializedName("creation_datetime")
    @Expose
    private String creationDateTime;

    /**
     * Raw integer flag that getIsScheduled() turns into a boolean. No setter changes it.
     */
    @SerializedName("is_scheduled")
    @Expose
    private int isScheduled;

    @SerializedName("marketplace_user_id")
    @Expose
    private int marketplaceUserId;

    @SerializedName("job_delivery_datetime")
    @Expose
    private String jobDeliveryDatetime;

    @SerializedName("user_id")
    @Expose
    private int userId;

    @SerializedName("task_type")
    @Expose
    private int taskType;

    @SerializedName("customer_username")
    @Expose
    private String customerUsername;

    @SerializedName("customer_id")
    @Expose
    private int customerId;

    @SerializedName("job_address")
    @Expose
    private String jobAddress;

    @SerializedName("job_id")
    @Expose
    private int jobId;

    @SerializedName("storefront_user_id")
    @Expose
    private int storefrontUserId;

    @SerializedName("job_pickup_address")
    @Expose
    private String jobPickupAddress;

    @SerializedName("tracking_link")
    @Expose
    private String trackingLink;

    @SerializedName("seller_id")
    @Expose
    private int sellerId;

    @SerializedName("job_pickup_name")
    @Expose
    private String jobPickupName;

    /**
     * Typed as Object so the key can hold any JSON type. Gson fills it with a String for a JSON
     * string, a Double for a number, and a map or list for an object or array.
     */
    @SerializedName("job_description")
    @Expose
    private Object jobDescription;

    @SerializedName("job_seller_count")
    @Expose
    private int jobSellerCount;

    @SerializedName("order_id")
    @Expose
    private int orderId;

    @SerializedName("job_pickup_phone")
    @Expose
    private String jobPickupPhone;

    @SerializedName("business_type")
    @Expose
    private int businessType;

    @SerializedName("overall_transaction_status")
    @Expose
    private int overallTransactionStatus;

    @SerializedName("order_currency_symbol")
    @Expose
    private String orderCurrencySymbol;

    @SerializedName("pickup_tracking_link")
    @Expose
    private String pickupTrackingLink;

    @SerializedName("project_id")
    @Expose
    private int projectId;

    @SerializedName("job_status")
    @Expose
    private int jobStatus;

    @SerializedName("order_amount")
    @Expose
    private double orderAmount;

    @SerializedName("job_pickup_datetime")
    @Expose
    private String jobPickupDatetime;

    @SerializedName("delivery_method")
    @Expose
    private int deliveryMethod;

    @SerializedName("pd_or_appointment")
    @Expose
    private int pdOrAppointment;

    @SerializedName("delivery_tracking_link")
    @Expose
    private String deliveryTrackingLink;

    /**
     * Unlike the int ids, this field is a long, so Gson accepts integer values here up to the long
     * range. A value outside the int range in one of the int fields would fail the whole parse.
     */
    @SerializedName("payment_method")
    @Expose
    private long paymentMethod;

    @SerializedName("customer_is_deleted")
    @Expose
    private int customerIsDeleted;

    @SerializedName("debt_amount")
    @Expose
    private double debtAmount;

    @SerializedName("product_names")
    @Expose
    private String productNames;

    @SerializedName("transaction_status")
    @Expose
    private int transactionStatus;

    @SerializedName("customer_email")
    @Expose
    private String customerEmail;

    @SerializedName("customer_phone")
    @Expose
    private String customerPhone;

    @SerializedName("customer_comment")
    @Expose
    private String customerComment;

    /**
     * The rating arrives as a string, so any numeric use needs parsing by the caller.
     */
    @SerializedName("customer_rating")
    @Expose
    private String customerRating;

    @SerializedName("merchant_name")
    @Expose
    private String merchantName;

    @SerializedName("merchant_phone_number")
    @Expose
    private String merchantPhoneNumber;

    @SerializedName("job_pickup_email")
    @Expose
    private String jobPickupEmail;

    /**
     * Coordinates are kept as strings, and either one is null when its key is absent. Callers must
     * check for null and parse before any numeric use.
     */
    @SerializedName("job_latitude")
    @Expose
    private String jobLatitude;

    @SerializedName("job_longitude")
    @Expose
    private String jobLongitude;

    @SerializedName("is_custom_order")
    @Expose
    private int isCustomOrder;

    /**
     * Null when the server leaves it out, which is how a custom order with a fixed pickup is told apart.
     */
    @SerializedName("is_pickup_anywhere")
    @Expose
    private Integer isPickupAnywhere;

    @SerializedName("hide_chat_icon")
    @Expose
    private boolean hideChatIcon;

    @SerializedName("payment_type")
    @Expose
    private String paymentType;

    @SerializedName("order_preparation_time")
    @Expose
    private int orderPreparationTime;

    @SerializedName("delivery_charge")
    @Expose
    private double deliveryCharge;

    @SerializedName("tip")
    @Expose
    private double tip;

    @SerializedName("transaction_charges")
    @Expose
    private double transactionCharges;

    @SerializedName("additional_charges")
    @Expose
    private double additionalCharges;

    @SerializedName("coupon_discount")
    @Expose
    private double couponDiscount;

    @SerializedName("refunded_amount")
    @Expose
    private double refundedAmount;

    @SerializedName("promo_code")
    @Expose
    private String promoCode;

    /**
     * Gson needs a JSON array or null under each list key, and an object there fails the parse.
     * When the key is absent the field stays null, not empty, so callers must check for null
     * before iterating.
     */
    @SerializedName("promo_list")
    @Expose
    private ArrayList<APPLIEDPROMO> promoList;

    /**
     * Because the class is Serializable, Java serialization of an order also writes these nested
     * objects and list items. That succeeds only if APPLIEDPROMO, LoyaltyPoints, UserTax,
     * CheckoutTemplate and OrderDetail are Serializable as well.
     */
    @SerializedName("loyalty_points")
    @Expose
    private LoyaltyPoints loyaltyPoints;

    /**
     * Both job ids default to 0 when the response lacks the key, so a 0 here cannot be told apart
     * from an absent id.
     */
    @SerializedName("tookan_pickup_job_id")
    @Expose
    private long tookanPickupJobId;

    @SerializedName("tookan_delivery_job_id")
    @Expose
    private long tookanDeliveryJobId;

    @SerializedName("user_taxes")
    @Expose
    private ArrayList<UserTax> userTaxes;

    /**
     * The JSON key is singular, but it must still hold an array because the field is a list.
     */
    @SerializedName("checkout_template")
    @Expose
    private ArrayList<CheckoutTemplate> checkoutTemplates;

    @SerializedName("order_details")
    @Expose
    private ArrayList<OrderDetail> orderDetails;

    /**
     * This getter and the one for overallTransactionStatus have no setter. Neither do the fields
     * declared after productNames, so only deserialization can fill them.
     */
    public double getDebtAmount() {
        return debtAmount;
    }

    public int getOverallTransactionStatus() {
        return overallTransactionStatus;
    }

    public String getOrderCurrencySymbol() {
        return orderCurrencySymbol;
    }

    public void setOrderCurrencySymbol(String orderCurrencySymbol) {
        this.orderCurrencySymbol = orderCurrencySymbol;
    }

    public int getDeliveryMethod() {
        return deliveryMethod;
    }

    public void setDeliveryMethod(int deliveryMethod) {
        this.deliveryMethod = deliveryMethod;
    }

    public int getJobStatus() {
        return jobStatus;
    }

    public void setJobStatus(int jobStatus) {
        this.jobStatus = jobStatus;
    }

    public String getCreationDateTime() {
        return creationDateTime;
    }

    public void setCreationDateTime(String creationDateTime) {
        this.creationDateTime = creationDateTime;
    }

    public int getPdOrAppointment() {
        return pdOrAppointment;
    }

    public void setPdOrAppointment(int pdOrAppointment) {
        this.pdOrAppointment = pdOrAppointment;
    }

    public int getBusinessType() {
        return businessType;
    }

    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getJobId() {
        return jobId;
    }

    public void setJobId(int jobId) {
        this.jobId = jobId;
    }

    public int getSellerId() {
        return sellerId;
    }

    public void setSellerId(int sellerId) {
        this.sellerId = sellerId;
    }

    public String getJobDeliveryDatetime() {
        return jobDeliveryDatetime;
    }

    public void setJobDeliveryDatetime(String jobDeliveryDatetime) {
        this.jobDeliveryDatetime = jobDeliveryDatetime;
    }

    public int getMarketplaceUserId() {
        return marketplaceUserId;
    }

    public void setMarketplaceUserId(int marketplaceUserId) {
        this.marketplaceUserId = marketplaceUserId;
    }

    public int getProductId() {
        return productId;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public String getJobPickupDatetime() {
        return jobPickupDatetime;
    }

    public void setJobPickupDatetime(String jobPickupDatetime) {
        this.jobPickupDatetime = jobPickupDatetime;
    }

    public String getJobAddress() {
        return jobAddress;
    }

    public void setJobAddress(String jobAddress) {
        this.jobAddress = jobAddress;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public String getJobPickupAddress() {
        return jobPickupAddress;
    }

    public void setJobPickupAddress(String jobPickupAddress) {
        this.jobPickupAddress = jobPickupAddress;
    }

    public int getProjectId() {
        return projectId;
    }

    public void setProjectId(int projectId) {
        this.projectId = projectId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public String getCustomerUsername() {
        return customerUsername;
    }

    public void setCustomerUsername(String customerUsername) {
        this.customerUsername = customerUsername;
    }

    public int getTaskType() {
        return taskType;
    }

    public void setTaskType(int taskType) {
        this.taskType = taskType;
    }

    public String getTrackingLink() {
       // Unlike the other string getters, this one turns a null tracking link into the empty
       // string, so callers can use the result without a null check. Passing null to the setter
       // gives the same empty result.
       return (trackingLink == null )? "":trackingLink;
    }

    public void setTrackingLink(String trackingLink) {
        this.trackingLink = trackingLink;
    }

    public long getPaymentMethod() {
        return paymentMethod;
    }

    public void setPaymentMethod(long paymentMethod) {
        this.paymentMethod = paymentMethod;
    }


    /**
     * True only for the exact value 1. Zero, any other number and a missing key all give false;
     * for example, can_change_status 2 gives false.
     */
    public boolean canChangeStatus(){
        return(canChangeStatus == 1);
    }

    public int getCustomerIsDeleted() {
        return customerIsDeleted;
    }

    public void setCustomerIsDeleted(int customerIsDeleted) {
        this.customerIsDeleted = customerIsDeleted;
    }

    public String getProductNames() {
        return productNames;
    }

    public void setProductNames(String productNames) {
        this.productNames = productNames;
    }

    /**
     * The description as text, whatever JSON type it came as.
     */
    public String getJobDescription() {
        // Returns null when the key was absent or JSON null; otherwise it returns toString() of
        // whatever Gson built. A JSON string therefore comes back unchanged, while a JSON number 5
        // comes back as "5.0" because Gson read it as a Double.
        return jobDescription == null ? null : jobDescription.toString();
    }

    public String getJobPickupName() {
        return jobPickupName;
    }

    public double getOrderAmount() {
        return orderAmount;
    }

    /**
     * Same rule as canChangeStatus(): is_scheduled 1 gives true, while 0, any other value or an
     * absent key gives false.
     */
    public boolean getIsScheduled() {
        return isScheduled == 1;
    }

    public int getTransactionStatus() {
        return transactionStatus;
    }

    public String getCustomerEmail() {
        return customerEmail;
    }

    public String getCustomerPhone() {
        return customerPhone;
    }

    public String getCustomerComment() {
        return customerComment;
    }

    public String getCustomerRating() {
        return customerRating;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantPhoneNumber() {
        return merchantPhoneNumber;
    }

    public String getJobPickupEmail() {
        return jobPickupEmail;
    }

    public String getJobLatitude() {
        return jobLatitude;
    }

    public String getJobLongitude() {
        return jobLongitude;
    }

    public int getIsCustomOrder() {
        return isCustomOrder;
    }

    /**
     * Returns the boxed Integer as stored, so it is null when the key was absent. Assigning it to
     * an int, or comparing it with == against an int, unboxes it and throws NullPointerException
     * in that case.
     */
    public Integer getIsPickupAnywhere() {
        return isPickupAnywhere;
    }

    public boolean getHideChatIcon() {
        return hideChatIcon;
    }

    public String getPaymentType() {
        return paymentType;
    }

    public int getOrderPreparationTime() {
        return orderPreparationTime;
    }

    public double getDeliveryCharge() {
        return deliveryCharge;
    }

    public double getTip() {
        return tip;
    }

    public double getTransactionCharges() {
        return transactionCharges;
    }

    public double getAdditionalCharges() {
        return additionalCharges;
    }

    public double getCouponDiscount() {
        return couponDiscount;
    }

    public double getRefundedAmount() {
        return refundedAmount;
    }

    public String getPromoCode() {
        return promoCode;
    }

    /**
     * Returns the stored list itself, so adding or removing items changes this order. The same
     * holds for the tax, checkout template and order detail lists below.
     */
    public ArrayList<APPLIEDPROMO> getPromoList() {
        return promoList;
    }

    public LoyaltyPoints getLoyaltyPoints() {
        return loyaltyPoints;
    }

    public long getTookanPickupJobId() {
        return tookanPickupJobId;
    }

    public long getTookanDeliveryJobId() {
        return tookanDeliveryJobId;
    }

    public ArrayList<UserTax> getUserTaxes() {
        return userTaxes;
    }

    public ArrayList<CheckoutTemplate> getCheckoutTemplates() {
        return checkoutTemplates;
    }

    public ArrayList<OrderDetail> getOrderDetails() {
        return orderDetails;
    }
}
