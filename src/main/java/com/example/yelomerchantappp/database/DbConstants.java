/*
 * Holds the Paper storage keys that CommonData reads and writes, one per stored value, so each
 * save and its matching read use the same key.
 */
package com.example.yelomerchantappp.database;

public interface DbConstants {
    /**
     * Key for the LoginData object; clearData deletes only this entry.
     */
    String PAPER_DB_LOGIN_RESPONSE_DATA = "PAPER_DB_LOGIN_RESPONSE_DATA_V2";
    String PAPER_DB_DEVICE_TOKEN = "PAPER_DB_DEVICE_TOKEN";
    String PAPER_DB_MARKETING_PARAMS = "PAPER_DB_MARKETING_PARAMS";
    String PAPER_DB_LANGUAGE_STRINGS = "PAPER_DB_LANGUAGE_STRINGS";
    String PAPER_DB_APP_MODE = "PAPER_DB_APP_MODE";
    String PAPER_DP_LANGUAGE_CODE = "PAPER_DP_LANGUAGE_CODE";
    String PAPER_DB_TEMPLATE_FIELDS = "PAPER_DB_TEMPLATE_FIELDS";
    String PAPER_DB_ADMIN_TEMPLATE = "PAPER_DB_ADMIN_TEMPLATE";
    String PAPER_DB_CUSTOME_FIELDS = "PAPER_DB_CUSTOME_FIELDS";
    String PAPER_DB_LANGUAGE_SELECTED = "PAPER_DB_LANGUAGE_SELECTED";
    String PAPER_DB_IP_DATA = "PAPER_DB_IP_DATA";


}
