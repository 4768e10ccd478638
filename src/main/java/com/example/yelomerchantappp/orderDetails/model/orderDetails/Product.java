package com.example.yelomerchantappp.orderDetails.model.orderDetails;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Gson model for the product of one order line: what was ordered, how much of it, its price,
 * taxes and customization groups, and the services block that carries the line's own status.
 */
public class Product implements Serializable {

    /**
     * The id accept and reject pass to name this line.
     */
    @SerializedName("product_id")
    @Expose
    private int productId;

    @SerializedName("seller_id")
    @Expose
    private int sellerId;

    @SerializedName("product_name")
    @Expose
    private String productName;

    @SerializedName("product_image")
    @Expose
    private String productImage;

    @SerializedName("category_name")
    @Expose
    private String categoryName;

    @SerializedName("quantity")
    @Expose
    private int quantity;

    @SerializedName("unit_price")
    @Expose
    private double unitPrice;

    /**
     * Number of units of the unit type, e.g. 3 for "3 hours"; the line price is multiplied by it.
     */
    @SerializedName("unit_count")
    @Expose
    private int unitCount;

    /**
     * Code of the unit the price is for, 1 to 11 as ItemOrderUtil.getUnitType reads them.
     */
    @SerializedName("unit_type")
    @Expose
    private int unitType;

    @SerializedName("unit")
    @Expose
    private int unit;

    @SerializedName("sku")
    @Expose
    private String sku;

    @SerializedName("mrp")
    @Expose
    private double mrp;

    /**
     * Local times kept as the raw server strings.
     */
    @SerializedName("task_start_time_local")
    @Expose
    private String taskStartTimeLocal;

    @SerializedName("task_end_time_local")
    @Expose
    private String taskEndTimeLocal;

    /**
     * Null when the key is missing; the line's own status is read from here, not from Product.
     */
    @SerializedName("services")
    @Expose
    private Services services;

    /**
     * May be null when the key is missing; no empty list is substituted.
     */
    @SerializedName("taxes")
    @Expose
    private ArrayList<UserTax> taxes;

    @SerializedName("group_customization")
    @Expose
    private ArrayList<GroupCustomization> groupCustomization;

    public int getProductId() {
        return productId;
    }

    public int getSellerId() {
        return sellerId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductImage() {
        return productImage;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public int getQuantity() {
        return quantity;
    }

    public double getUnitPrice() {
        return unitPrice;
    }

    /**
     * e.g. a price of 10 with unit_count 3 counts as 30 in the line price.
     */
    public int getUnitCount() {
        return unitCount;
    }

    public int getUnitType() {
        return unitType;
    }

    public int getUnit() {
        return unit;
    }

    public String getSku() {
        return sku;
    }

    public double getMrp() {
        return mrp;
    }

    public String getTaskStartTimeLocal() {
        return taskStartTimeLocal;
    }

    public String getTaskEndTimeLocal() {
        return taskEndTimeLocal;
    }

    public Services getServices() {
        return services;
    }

    public ArrayList<UserTax> getTaxes() {
        return taxes;
    }

    /**
     * Never null: a line without the key gets an empty list, since ItemsAdapter reads its size
     * directly.
     */
    public ArrayList<GroupCustomization> getGroupCustomization() {
        // A new empty list on every call when the key is missing, so anything added to it is lost.
        return groupCustomization != null ? groupCustomization : new ArrayList<>();
    }
}
