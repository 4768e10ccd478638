/*
 * Gson target for a bill breakdown payload: each field takes the upper-case JSON key named in its
 * @SerializedName, except prev_job_amount, which is lower-case. It gathers amounts, taxes,
 * promotions, products, currency, tip settings, wallet details, and hold and surge values in one
 * object that callers read through getters after parsing. Nothing here computes or checks totals.
 * Every value, including netPayableAmount, is whatever the JSON supplied, or the Java default when
 * a key is missing.
 */
package com.example.yelomerchantappp.home.model.billBreakDown;

import com.example.yelomerchantappp.orderDetails.model.orderDetails.UserTax;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class BillBreakDownData {
    @SerializedName("USER_TAXES")
    @Expose
    private List<UserTax> userTaxes = null;
    @SerializedName("DELIVERY_CHARGE")
    @Expose
    private int deliveryCharge;
    @SerializedName("PROMOS")
    @Expose
    private ArrayList<PROMO> promos = null;
    @SerializedName("REFERRAL")
    @Expose
    private List<Object> referral = null;
    @SerializedName("ACTUAL_AMOUNT")
    @Expose
    private double actualAmount;
    @SerializedName("NET_PAYABLE_AMOUNT")
    @Expose
    private double netPayableAmount;
    @SerializedName("DISCOUNT")
    @Expose
    private double discount;
    @SerializedName("ADDITIONAL_AMOUNT")
    @Expose
    private int additionalAmount;
    @SerializedName("SHOW_PROMO_BTN")
    @Expose
    private boolean showPromoBtn;
    @SerializedName("BILL_BREAKUP")
    @Expose
    private List<Object> billBreakup = null;
    @SerializedName("PRODUCTS")
    @Expose
    private List<PRODUCT> products = null;
    @SerializedName("CURRENCY")
    @Expose
    private CURRENCY currency;
    /**
     * minimumTip is an int while tip is a double, so a minimum of 5.5 fails to parse but a tip of
     * 5.5 is kept.
     */
    @SerializedName("MINIMUM_TIP")
    @Expose
    private int minimumTip;
    @SerializedName("TIP")
    @Expose
    private double tip;
    @SerializedName("TIP_ENABLE_DISABLE")
    @Expose
    private int tipEnableDisable;
    @SerializedName("TIP_OPTION_ENABLE")
    @Expose
    private int tipOptionEnable;
    @SerializedName("TIP_TYPE")
    @Expose
    private int tipType;
    @SerializedName("LOYALTY_POINTS")
    @Expose
    private double loyaltyPoints;
    @SerializedName("BUSINESS_TYPE")
    @Expose
    private int businessType;
    @SerializedName("APPLIED_PROMOS")
    @Expose
    private ArrayList<APPLIEDPROMO> appliedPromos;
    @SerializedName("DELIVERY_DISCOUNT")
    @Expose
    private int deliveryDiscount;
    @SerializedName("MINIMUM_TIP_TYPE")
    @Expose
    private int minimumTipType;
    @SerializedName("WALLET_DETAILS")
    @Expose
    private WALLETDETAILS walletDetails;

    @SerializedName("HOLD_AMOUNT")
    @Expose
    private int holdAmount;
    @SerializedName("HOLD_PAYMENT")
    @Expose
    private int holdPayment;

    @SerializedName("SURGE_AMOUNT")
    @Expose
    private int surgeAmount;
    @SerializedName("DELIVERY_CHARGE_SURGE_AMOUNT")
    @Expose
    private int deliveryChargeSurgeAmount;
    /**
     * Gson builds one TipOptionList for each element of the TIP_OPTION_LIST array.
     */
    @SerializedName("TIP_OPTION_LIST")
    @Expose
    private ArrayList<TipOptionList> tipOptionList = null;

    @SerializedName("prev_job_amount")
    @Expose
    private int prevJobAmount;

    public double getACTUALAMOUNT() {
        return actualAmount;
    }

    public void setACTUALAMOUNT(double actualAmount) {
        this.actualAmount = actualAmount;
    }

    public int getDELIVERYCHARGE() {
        return deliveryCharge;
    }

    public void setDELIVERYCHARGE(int deliveryCharge) {
        this.deliveryCharge = deliveryCharge;
    }

    public List<UserTax> getUSERTAXES() {
        return userTaxes;
    }

    public void setUSERTAXES(List<UserTax> userTaxes) {
        this.userTaxes = userTaxes;
    }

    public double getNETPAYABLEAMOUNT() {
        return netPayableAmount;
    }

    public void setNETPAYABLEAMOUNT(double netPayableAmount) {
        this.netPayableAmount = netPayableAmount;
    }

    /**
     * Returns the stored list itself, so any change the caller makes to it also changes this
     * object's promos.
     */
    public ArrayList<PROMO> getPROMOS() {
        return promos;
    }

    public void setPROMOS(ArrayList<PROMO> promos) {
        this.promos = promos;
    }

    public boolean isSHOWPROMOBTN() {
        return showPromoBtn;
    }

    public void setSHOWPROMOBTN(boolean showPromoBtn) {
        this.showPromoBtn = showPromoBtn;
    }

    public List<Object> getREFERRAL() {
        return referral;
    }

    public void setREFERRAL(List<Object> referral) {
        this.referral = referral;
    }

    public int getMINIMUMTIP() {
        return minimumTip;
    }

    public void setMINIMUMTIP(int minimumTip) {
        this.minimumTip = minimumTip;
    }

    /**
     * True only when the stored value is exactly 1; 0, 2, negative values and a missing key all
     * give false.
     */
    public boolean getTIPENABLEDISABLE() {
        return tipEnableDisable==1;
    }

    public void setTIPENABLEDISABLE(int tipEnableDisable) {
        this.tipEnableDisable = tipEnableDisable;
    }

    public int getTIPOPTIONENABLE() {
        return tipOptionEnable;
    }

    public void setTIPOPTIONENABLE(int tipOptionEnable) {
        this.tipOptionEnable = tipOptionEnable;
    }

    public int getTIPTYPE() {
        return tipType;
    }

    public void setTIPTYPE(int tipType) {
        this.tipType = tipType;
    }

    public double getDISCOUNT() {
        return discount;
    }

    public void setDISCOUNT(double discount) {
        this.discount = discount;
    }

    public int getADDITIONALAMOUNT() {
        return additionalAmount;
    }

    public void setADDITIONALAMOUNT(int additionalAmount) {
        this.additionalAmount = additionalAmount;
    }

    public List<Object> getBILLBREAKUP() {
        return billBreakup;
    }

    public void setBILLBREAKUP(List<Object> billBreakup) {
        this.billBreakup = billBreakup;
    }

    public List<PRODUCT> getPRODUCTS() {
        return products;
    }

    public void setPRODUCTS(List<PRODUCT> products) {
        this.products = products;
    }

    public CURRENCY getCURRENCY() {
        return currency;
    }

    public void setCURRENCY(CURRENCY currency) {
        this.currency = currency;
    }

    public int getBUSINESSTYPE() {
        return businessType;
    }

    public void setBUSINESSTYPE(int businessType) {
        this.businessType = businessType;
    }

    public ArrayList<APPLIEDPROMO> getAPPLIEDPROMOS() {
        return appliedPromos;
    }

    public void setAPPLIEDPROMOS(ArrayList<APPLIEDPROMO> appliedPromos) {
        this.appliedPromos = appliedPromos;
    }

    public int getDELIVERYDISCOUNT() {
        return deliveryDiscount;
    }

    public void setDELIVERYDISCOUNT(int deliveryDiscount) {
        this.deliveryDiscount = deliveryDiscount;
    }

    public int getMINIMUMTIPTYPE() {
        return minimumTipType;
    }

    public void setMINIMUMTIPTYPE(int minimumTipType) {
        this.minimumTipType = minimumTipType;
    }

    public WALLETDETAILS getWALLETDETAILS() {
        return walletDetails;
    }

    public void setWALLETDETAILS(WALLETDETAILS walletDetails) {
        this.walletDetails = walletDetails;
    }

    public int getHOLDAMOUNT() {
        return holdAmount;
    }

    public void setHOLDAMOUNT(int holdAmount) {
        this.holdAmount = holdAmount;
    }

    public int getHOLDPAYMENT() {
        return holdPayment;
    }

    public void setHOLDPAYMENT(int holdPayment) {
        this.holdPayment = holdPayment;
    }

    public int getSURGEAMOUNT() {
        return surgeAmount;
    }

    public void setSURGEAMOUNT(int surgeAmount) {
        this.surgeAmount = surgeAmount;
    }

    public int getDELIVERYCHARGESURGEAMOUNT() {
        return deliveryChargeSurgeAmount;
    }

    public void setDELIVERYCHARGESURGEAMOUNT(int deliveryChargeSurgeAmount) {
        this.deliveryChargeSurgeAmount = deliveryChargeSurgeAmount;
    }

    public ArrayList<TipOptionList> getTIPOPTIONLIST() {
        return tipOptionList;
    }

    public void setTIPOPTIONLIST(ArrayList<TipOptionList> tipOptionList) {
        this.tipOptionList = tipOptionList;
    }

    public int getPrevJobAmount() {
        return prevJobAmount;
    }

    public void setPrevJobAmount(int prevJobAmount) {
        this.prevJobAmount = prevJobAmount;
    }

    /**
     * loyaltyPoints and tip have no setters, so nothing in this class changes them after parsing.
     */
    public double getlOYALTYPOINTS() {
        return loyaltyPoints;
    }

    public double gettIP() {
        return tip;
    }
}
