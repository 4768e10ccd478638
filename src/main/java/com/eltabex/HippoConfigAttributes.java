/*
 * Holds SDK settings such as keys, tokens, environment, language, flags and custom attributes,
 * built through a fluent Builder. The Builder creates its HippoConfigAttributes instance up front,
 * and each setter writes straight into that instance. build then checks the two required values
 * and returns that same object.
 */
package com.eltabex;

import android.text.TextUtils;

import java.util.HashMap;

public class HippoConfigAttributes {
    private String appType;
    private String appKey;
    private String environment;
    private String provider;
    private String authToken;
    private String deviceToken;
    private String lang;
    private boolean showLog;
    private boolean debugType;
    private boolean isWhitelabel;
    private boolean isForked;
    private boolean hasAccessToken;
    private int versionCode;
    private String appName;
    private HashMap<String, Object> customAttributes;
    private HippoAdditionalInfo additionalInfo;

    public HippoAdditionalInfo getAdditionalInfo() {
        return additionalInfo;
    }

    public HashMap<String, Object> getCustomAttributes() {
        return customAttributes;
    }

    public String getAppType() {
        return appType;
    }

    public String getAppKey() {
        return appKey;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getEnvironment() {
        return environment;
    }

    public boolean getIsWhitelabel() {
        return isWhitelabel;
    }

    public boolean getIsForked() {
        return isForked;
    }

    public boolean hasAccessToken() {
        return hasAccessToken;
    }

    public String getProvider() {
        return provider;
    }

    public String getDeviceToken() {
        return deviceToken;
    }

    public String getAuthToken() {
        return authToken;
    }

    public boolean isShowLog() {
        return showLog;
    }

    public boolean isdebugType() {
        return debugType;
    }

    public String getAppName() {
        return appName;
    }

    public String getLang() {
        return lang;
    }

    /**
     * Copies the builder's own fields; the only call runs while the Builder's attributes field is
     * being initialised, so at that moment every builder field still holds its default value.
     */
    private HippoConfigAttributes(Builder builder) {
        this.appType = builder.appType;
        this.appKey = builder.appKey;
        this.environment = builder.environment;
        this.provider = builder.provider;
        this.showLog = builder.showLog;
        this.authToken = builder.authToken;
        this.deviceToken = builder.deviceToken;
        this.versionCode = builder.versionCode;
        this.isWhitelabel = builder.isWhitelabel;
        this.isForked = builder.isForked;
        this.appName = builder.appName;
        this.hasAccessToken = builder.hasAccessToken;
        this.customAttributes = builder.customAttributes;
        this.lang = builder.lang;
        this.additionalInfo = builder.additionalInfo;

    }


    /**
     * Each setter returns the builder for chaining and assigns directly onto attributes, not onto
     * the builder's fields.
     */
    public static class Builder {
        private String appType;
        private String appKey;
        private String environment;
        private String provider;
        private String authToken;
        private String deviceToken;
        private String lang;
        private boolean showLog;
        private boolean debugType;
        private boolean isWhitelabel;
        private boolean isForked;
        private boolean hasAccessToken;
        private int versionCode;
        private String appName;
        private HashMap<String, Object> customAttributes;
        private HippoAdditionalInfo additionalInfo;
        /**
         * Created when the Builder is constructed; every setter and build work on this one
         * instance.
         */
        private HippoConfigAttributes attributes
                = new HippoConfigAttributes(this);


        public Builder setAuthToken(String authToken) {
            attributes.authToken = authToken;
            return this;
        }

        public Builder setLanguage(String lang) {
            attributes.lang = lang;
            return this;
        }

        public Builder hasAccessToken(boolean hasAccessToken) {
            attributes.hasAccessToken = hasAccessToken;
            return this;
        }

        public Builder setAppType(String appType) {
            attributes.appType = appType;
            return this;
        }

        public Builder setAppName(String appName) {
            attributes.appName = appName;
            return this;
        }

        public Builder setAppSecretKey(String appKey) {
            attributes.appKey = appKey;
            return this;
        }

        public Builder setEnvironment(String environment) {
            attributes.environment = environment;
            return this;
        }

        public Builder setIsWhitelabel(boolean isWhitelabel) {
            attributes.isWhitelabel = isWhitelabel;
            return this;
        }

        public Builder setIsForked(boolean isForked) {
            attributes.isForked = isForked;
            return this;
        }

        public Builder setProvider(String provider) {
            attributes.provider = provider;
            return this;
        }

        public Builder setShowLog(boolean showLog) {
            attributes.showLog = showLog;
            return this;
        }

        /**
         * Stores the flag on attributes, where isdebugType reads it.
         */
        public Builder setdebugType(boolean debugType) {
            attributes.debugType = debugType;
            return this;
        }

        public Builder setDeviceToken(String deviceToken) {
            attributes.deviceToken = deviceToken;
            return this;
        }

        public Builder setVersionCode(int versionCode) {
            attributes.versionCode = versionCode;
            return this;
        }

        /**
         * Stores the map reference as given; getCustomAttributes returns that same map.
         */
        public Builder setCustomAttributes(HashMap<String, Object> customAttributes) {
            attributes.customAttributes = customAttributes;
            return this;
        }

        public Builder setAdditionalInfo(HippoAdditionalInfo additionalInfo) {
            attributes.additionalInfo = additionalInfo;
            return this;
        }

        /**
         * Provider is checked before authToken, so when both are empty the IllegalStateException
         * for provider is thrown. Null and "" both count as empty under TextUtils.isEmpty.
         */
        public HippoConfigAttributes build() {

            if (TextUtils.isEmpty(attributes.provider))
                throw new IllegalStateException("Provider can not be empty!");
            else if (TextUtils.isEmpty(attributes.authToken))
                throw new IllegalArgumentException("AuthToken can not be empty!");

            // Returns the instance the setters write to, so a setter called after build also
            // changes the object already returned, and calling build twice returns the same
            // object.
            return attributes;

        }
    }
}
