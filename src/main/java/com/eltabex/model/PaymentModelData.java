/*
 * Mutable form-row state with no serialization annotations: the typed inputs, the currency chosen
 * for the row, the row index and an error message for each field. The price is kept as the raw
 * typed String rather than a number, so any parsing is left to the code that uses the row.
 */
package com.eltabex.model;

/**
 * One editable row of the payment plan form, with the error shown under each field (null when
 * the field is fine).
 */
public class PaymentModelData {
    /**
     * Text inputs start as empty strings rather than null, so a fresh row can have length() or
     * trim() called on them; symbol and currency start null.
     */
    private String title = "";
    private String itemDescription = "";
    private String price = "";
    private String symbol;
    private String currency;
    /**
     * Defaults to 0 until set; nothing here keeps it in step with the row's actual place in a
     * list.
     */
    private int position;
    /**
     * Each error setter overwrites the old value with no check; setting null clears the message.
     */
    private String errorTitle;
    private String errorDesc;
    private String errorPrice;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getItemDescription() {
        return itemDescription;
    }

    public void setItemDescription(String itemDescription) {
        this.itemDescription = itemDescription;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getErrorTitle() {
        return errorTitle;
    }

    public void setErrorTitle(String errorTitle) {
        this.errorTitle = errorTitle;
    }

    public String getErrorDesc() {
        return errorDesc;
    }

    public void setErrorDesc(String errorDesc) {
        this.errorDesc = errorDesc;
    }

    public String getErrorPrice() {
        return errorPrice;
    }

    public void setErrorPrice(String errorPrice) {
        this.errorPrice = errorPrice;
    }
}
