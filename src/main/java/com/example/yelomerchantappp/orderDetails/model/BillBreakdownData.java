package com.example.yelomerchantappp.orderDetails.model;

import android.text.Spannable;

import com.example.yelomerchantappp.orderDetails.model.orderDetails.CheckoutTemplate;

import java.util.ArrayList;

/**
 * One display row of a bill: a label (plain or ready-made spannable), an amount, whether it is
 * deducted, the tax percentage and type of a tax row, the add-on names of a product row, and the
 * checkout templates a row opens when tapped.
 */
public class BillBreakdownData {

    /**
     * Always set; for a spannable row it is the spannable's plain text.
     */
    private String name;
    private Spannable spannable;
    private double amount;
    private boolean isDiscount;
    private double taxPercentage;
    private int taxType;
    private String addonNames;
    /**
     * False, and addonNames null, unless the product-row constructor was used.
     */
    private boolean isProductLine;
    private ArrayList<CheckoutTemplate> list;

    /**
     * A plain row: no styled label, no add-ons, and it opens nothing.
     */
    public BillBreakdownData(String name, double amount, boolean isDiscount, double taxPercentage, int taxType) {
        this.name = name;
        this.amount = amount;
        this.isDiscount = isDiscount;
        this.taxPercentage = taxPercentage;
        this.taxType = taxType;
    }

    /**
     * A product row of the bill, with the names of its add-ons.
     */
    public BillBreakdownData(String name, double amount, boolean isDiscount, double taxPercentage, int taxType,
                             String addonNames, boolean isProductLine) {
        // Chained so the five shared fields are set the same way by every constructor.
        this(name, amount, isDiscount, taxPercentage, taxType);
        this.addonNames = addonNames;
        this.isProductLine = isProductLine;
    }

    /**
     * A row with a ready-made label that opens the given checkout templates when tapped.
     */
    public BillBreakdownData(Spannable spannable, double amount, boolean isDiscount, double taxPercentage, int taxType,
                             ArrayList<CheckoutTemplate> list) {
        // name comes from the spannable's text so getName works for every row; the spannable must
        // not be null.
        this(spannable.toString(), amount, isDiscount, taxPercentage, taxType);
        this.spannable = spannable;
        this.list = list;
    }

    public String getName() {
        return name;
    }

    /**
     * Null unless the row was made with a spannable label.
     */
    public Spannable getSpannable() {
        return spannable;
    }

    public double getAmount() {
        return amount;
    }

    public boolean isDiscount() {
        return isDiscount;
    }

    public double getTaxPercentage() {
        return taxPercentage;
    }

    public int getTaxType() {
        return taxType;
    }

    public String getAddonNames() {
        return addonNames;
    }

    /**
     * Null for rows that open nothing.
     */
    public ArrayList<CheckoutTemplate> getList() {
        return list;
    }
}
