/*
 * Holds one store language as Gson reads it, with getters only; the server's integer is_active is
 * turned into a boolean by isActivelanguage.
 */
package com.example.yelomerchantappp.login.model.loginResponseModel;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A language the store offers.
 */
public class Language implements Serializable {

    @SerializedName("language_code")
    private String languageCode;
    @SerializedName("language_display_name")
    private String languageDisplayName;
    @SerializedName("is_active")
    private int isActive;

    public String getLanguageCode() {
        return languageCode;
    }

    public String getLanguageDisplayName() {
        return languageDisplayName;
    }

    /**
     * Only exactly 1 counts as active; 0, any other number or a missing key (read as 0) means
     * inactive.
     */
    public boolean isActivelanguage() {
        return isActive == 1;
    }
}
