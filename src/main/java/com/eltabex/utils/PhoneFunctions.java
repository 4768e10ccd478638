package com.eltabex.utils;

/**
 * Phone number helpers.
 */
public class PhoneFunctions {

    /**
     * The dialling code that a number (written without "+") starts with, read from entries like
     * "91,IN"; the longest matching code wins, and "" means none matched.
     */
    public String getCountry(String[] countryCodes, String numberWithoutPlus) {
        String match = "";
        for (String entry : countryCodes) {
            // Only the text before the first comma is the code.
            String code = entry.split(",")[0].trim();
            // The longest match wins: with codes "1" and "1876", "18765550100" gives "1876".
            if (numberWithoutPlus.startsWith(code) && code.length() > match.length()) {
                match = code;
            }
        }
        return match;
    }
}
