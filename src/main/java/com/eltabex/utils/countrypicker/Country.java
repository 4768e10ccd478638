package com.eltabex.utils.countrypicker;

/**
 * A currency choice of the payment plan form: its code and symbol.
 */
public class Country {
    /**
     * Both fields stay null until their setters run.
     */
    private String currency;
    private String symbol;

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getSymbol() {
        return symbol;
    }

    public void setSymbol(String symbol) {
        this.symbol = symbol;
    }
}
