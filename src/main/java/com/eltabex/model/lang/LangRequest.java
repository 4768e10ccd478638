/*
 * Request body built only through its one constructor, with no setters or getters; Gson writes the
 * four fields under the snake_case keys given by @SerializedName.
 */
package com.eltabex.model.lang;

import com.google.gson.annotations.SerializedName;

/**
 * Body of the language-data call.
 */
public class LangRequest {
    @SerializedName("access_token")
    private String accessToken;
    @SerializedName("app_secret_key")
    private String appSecretKey;
    /**
     * Primitive int, so this key is always written, as 0 when 0 is passed.
     */
    @SerializedName("device_type")
    private int deviceType;
    @SerializedName("lang_code")
    private String langCode;

    public LangRequest(String accessToken, String appSecretKey, int deviceType, String langCode) {
        this.accessToken = accessToken;
        this.appSecretKey = appSecretKey;
        this.deviceType = deviceType;
        this.langCode = langCode;
    }
}
