/*
 * Gson model for one applied promotion: each field is filled from the snake_case JSON key in its
 * @SerializedName, and plain getters and setters expose it afterwards. It implements
 * java.io.Serializable, so instances can also go through Java serialization; with no
 * serialVersionUID declared, the JVM computes one from the class shape, so changing the fields
 * changes that value.
 */
package com.example.yelomerchantappp.home.model.billBreakDown;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class APPLIEDPROMO implements java.io.Serializable {

    @SerializedName("promo_mode")
    @Expose
    private int promoMode;
    @SerializedName("promo_id")
    @Expose
    private int promoId;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("promo_code")
    @Expose
    private String promoCode;
    @SerializedName("promo_type")
    @Expose
    private int promoType;
    /**
     * An int, so a fractional JSON value such as 12.5 makes Gson's parse fail, while 12.0 is
     * accepted and stored as 12.
     */
    @SerializedName("promo_value")
    @Expose
    private int promoValue;
    /**
     * A double, unlike promoValue, so a fractional discount such as 12.5 is kept as given.
     */
    @SerializedName("promo_discount")
    @Expose
    private double promoDiscount;

    public int getPromoMode() {
        return promoMode;
    }

    public int getPromoId() {
        return promoId;
    }

    public String getDescription() {
        return description;
    }

    public String getPromoCode() {
        return promoCode;
    }

    public int getPromoType() {
        return promoType;
    }

    public int getPromoValue() {
        return promoValue;
    }

    public double getPromoDiscount() {
        return promoDiscount;
    }

    public void setPromoMode(int promoMode) {
        this.promoMode = promoMode;
    }

    public void setPromoId(int promoId) {
        this.promoId = promoId;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setPromoCode(String promoCode) {
        this.promoCode = promoCode;
    }

    public void setPromoType(int promoType) {
        this.promoType = promoType;
    }

    public void setPromoValue(int promoValue) {
        this.promoValue = promoValue;
    }

    public void setPromoDiscount(int promoDiscount) {
        this.promoDiscount = promoDiscount;
    }
}
