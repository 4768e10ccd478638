/*
 * Holds a country's name, dialling code and short code, and compares two countries by name
 * ignoring case, so "india" sorts before "Japan".
 */
package com.example.yelomerchantappp.countryCodePicker.model;

import java.util.Comparator;

/**
 * A country of the dialling-code picker; sorted by name.
 */
public class Country implements Comparator<Country> {

    private String countryName;
    private String countryCode;
    private String countryShortCode;

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getCountryShortCode() {
        return countryShortCode;
    }

    public void setCountryShortCode(String countryShortCode) {
        this.countryShortCode = countryShortCode;
    }

    @Override
    public int compare(Country first, Country second) {
        // Both names must be set: a null first name throws NullPointerException, and
        // compareToIgnoreCase throws it for a null second name too.
        return first.countryName.compareToIgnoreCase(second.countryName);
    }
}
