/*
 * Holds values that Gson maps from a JSON object, each field tied to one JSON key by
 * SerializedName, with plain getters and setters and no logic of its own. Feature switches are
 * stored as numbers, display settings such as colors, logos and domain as strings, and the nested
 * terminology object as a Terminology. Primitive int fields read 0 when their key is absent, while
 * the boxed Integer and Object fields stay null, so callers must check those before unboxing or
 * using them.
 */
package com.example.yelomerchantappp.login;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Data {

    /**
     * A primitive int, so a missing key leaves 0 rather than null.
     */
    @SerializedName("is_merchant_facebook_enable")
    @Expose
    private int isMerchantFacebookEnable;
    @SerializedName("google_app_id_merchant")
    @Expose
    private String googleAppIdMerchant;
    @SerializedName("facebook_app_id_merchant")
    @Expose
    private String facebookAppIdMerchant;
    @SerializedName("is_merchant_google_enable")
    @Expose
    private int isMerchantGoogleEnable;
    /**
     * Also a primitive, so a reader sees 0 both for an explicit 0 and for a missing key.
     */
    @SerializedName("is_custom_fields")
    @Expose
    private int isCustomFields;

    /**
     * Boxed, so it is null when the key is absent, unlike the int switches above.
     */
    @SerializedName("is_merchant_otp_signup_enabled")
    @Expose
    private Integer isMerchantOtpSignupEnabled;
    @SerializedName("ds_domain_name")
    @Expose
    private String dsDomainName;
    @SerializedName("ds_iswhite_label")
    @Expose
    private Integer dsIswhiteLabel;
    @SerializedName("ds_login_back_img")
    @Expose
    private String dsLoginBackImg;
    @SerializedName("ds_login_logo")
    @Expose
    private String dsLoginLogo;
    @SerializedName("ds_logo")
    @Expose
    private String dsLogo;
    @SerializedName("ds_show_signup")
    @Expose
    private Integer dsShowSignup;
    /**
     * Declared as Object, so Gson fills it with whatever JSON shape arrives: for example a String
     * for text, a Double for a number or a map for an object.
     */
    @SerializedName("ds_favicon")
    @Expose
    private Object dsFavicon;
    @SerializedName("ds_favicon_title")
    @Expose
    private Object dsFaviconTitle;
    @SerializedName("ds_theme_color")
    @Expose
    private String dsThemeColor;
    @SerializedName("ds_side_panel_color")
    @Expose
    private String dsSidePanelColor;
    @SerializedName("ds_side_tab_active_color")
    @Expose
    private String dsSideTabActiveColor;
    @SerializedName("ds_header_color")
    @Expose
    private String dsHeaderColor;
    @SerializedName("ds_panel_heading_color")
    @Expose
    private String dsPanelHeadingColor;
    /**
     * Typed as Object like the favicon fields, so callers must check its runtime type before use.
     */
    @SerializedName("dashboard_google_api_key")
    @Expose
    private Object dashboardGoogleApiKey;
    @SerializedName("ds_graph_label_color")
    @Expose
    private String dsGraphLabelColor;
    @SerializedName("ds_graph_fill_color")
    @Expose
    private String dsGraphFillColor;
    /**
     * Boxed, so it is null when the key is missing.
     */
    @SerializedName("user_id")
    @Expose
    private Integer userId;
    @SerializedName("marketplace_reference_id")
    @Expose
    private String marketplaceReferenceId;
    @SerializedName("is_merchant_signup_enable")
    @Expose
    private Integer isMerchantSignupEnable;
    /**
     * Parsed recursively into a Terminology; it is null if the key is absent or its value is JSON
     * null.
     */
    @SerializedName("terminology")
    @Expose
    private Terminology terminology;

    public String getGoogleAppIdMerchant() {
        return googleAppIdMerchant;
    }

    public void setGoogleAppIdMerchant(String googleAppIdMerchant) {
        this.googleAppIdMerchant = googleAppIdMerchant;
    }

    public String getFacebookAppIdMerchant() {
        return facebookAppIdMerchant;
    }

    public void setFacebookAppIdMerchant(String facebookAppIdMerchant) {
        this.facebookAppIdMerchant = facebookAppIdMerchant;
    }

    /**
     * Returns 0 when the key was missing, the same as an explicit 0.
     */
    public int getIsMerchantFacebookEnable() {
        return isMerchantFacebookEnable;
    }

    public void setIsMerchantFacebookEnable(int isMerchantFacebookEnable) {
        this.isMerchantFacebookEnable = isMerchantFacebookEnable;
    }

    public int getIsMerchantGoogleEnable() {
        return isMerchantGoogleEnable;
    }

    public void setIsMerchantGoogleEnable(int isMerchantGoogleEnable) {
        this.isMerchantGoogleEnable = isMerchantGoogleEnable;
    }

    public int getIsCustomFields() {
        return isCustomFields;
    }

    public void setIsCustomFields(int isCustomFields) {
        this.isCustomFields = isCustomFields;
    }

    public String getDsDomainName() {
        return dsDomainName;
    }

    public void setDsDomainName(String dsDomainName) {
        this.dsDomainName = dsDomainName;
    }

    /**
     * May return null, and assigning that straight to an int throws NullPointerException.
     */
    public Integer getDsIswhiteLabel() {
        return dsIswhiteLabel;
    }

    public void setDsIswhiteLabel(Integer dsIswhiteLabel) {
        this.dsIswhiteLabel = dsIswhiteLabel;
    }

    public String getDsLoginBackImg() {
        return dsLoginBackImg;
    }

    public void setDsLoginBackImg(String dsLoginBackImg) {
        this.dsLoginBackImg = dsLoginBackImg;
    }

    public String getDsLoginLogo() {
        return dsLoginLogo;
    }

    public void setDsLoginLogo(String dsLoginLogo) {
        this.dsLoginLogo = dsLoginLogo;
    }

    public String getDsLogo() {
        return dsLogo;
    }

    public void setDsLogo(String dsLogo) {
        this.dsLogo = dsLogo;
    }

    public Integer getDsShowSignup() {
        return dsShowSignup;
    }

    public void setDsShowSignup(Integer dsShowSignup) {
        this.dsShowSignup = dsShowSignup;
    }

    /**
     * Returns the raw Gson value with no conversion.
     */
    public Object getDsFavicon() {
        return dsFavicon;
    }

    public void setDsFavicon(Object dsFavicon) {
        this.dsFavicon = dsFavicon;
    }

    public Object getDsFaviconTitle() {
        return dsFaviconTitle;
    }

    public void setDsFaviconTitle(Object dsFaviconTitle) {
        this.dsFaviconTitle = dsFaviconTitle;
    }

    public String getDsThemeColor() {
        return dsThemeColor;
    }

    public void setDsThemeColor(String dsThemeColor) {
        this.dsThemeColor = dsThemeColor;
    }

    public String getDsSidePanelColor() {
        return dsSidePanelColor;
    }

    public void setDsSidePanelColor(String dsSidePanelColor) {
        this.dsSidePanelColor = dsSidePanelColor;
    }

    public String getDsSideTabActiveColor() {
        return dsSideTabActiveColor;
    }

    public void setDsSideTabActiveColor(String dsSideTabActiveColor) {
        this.dsSideTabActiveColor = dsSideTabActiveColor;
    }

    public String getDsHeaderColor() {
        return dsHeaderColor;
    }

    public void setDsHeaderColor(String dsHeaderColor) {
        this.dsHeaderColor = dsHeaderColor;
    }

    public String getDsPanelHeadingColor() {
        return dsPanelHeadingColor;
    }

    public void setDsPanelHeadingColor(String dsPanelHeadingColor) {
        this.dsPanelHeadingColor = dsPanelHeadingColor;
    }

    public Object getDashboardGoogleApiKey() {
        return dashboardGoogleApiKey;
    }

    public void setDashboardGoogleApiKey(Object dashboardGoogleApiKey) {
        this.dashboardGoogleApiKey = dashboardGoogleApiKey;
    }

    public String getDsGraphLabelColor() {
        return dsGraphLabelColor;
    }

    public void setDsGraphLabelColor(String dsGraphLabelColor) {
        this.dsGraphLabelColor = dsGraphLabelColor;
    }

    public String getDsGraphFillColor() {
        return dsGraphFillColor;
    }

    public void setDsGraphFillColor(String dsGraphFillColor) {
        this.dsGraphFillColor = dsGraphFillColor;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getMarketplaceReferenceId() {
        return marketplaceReferenceId;
    }

    public void setMarketplaceReferenceId(String marketplaceReferenceId) {
        this.marketplaceReferenceId = marketplaceReferenceId;
    }

    public Integer getIsMerchantSignupEnable() {
        return isMerchantSignupEnable;
    }

    public void setIsMerchantSignupEnable(Integer isMerchantSignupEnable) {
        this.isMerchantSignupEnable = isMerchantSignupEnable;
    }

    /**
     * May be null, so check it before reading its members.
     */
    public Terminology getTerminology() {
        return terminology;
    }

    public void setTerminology(Terminology terminology) {
        this.terminology = terminology;
    }

    /**
     * Follows the same null rule as the other boxed switches; compare in a null-safe way, for
     * example Integer.valueOf(1).equals(value).
     */
    public Integer getIsMerchantOtpSignupEnabled() {
        return isMerchantOtpSignupEnabled;
    }

    public void setIsMerchantOtpSignupEnabled(Integer isMerchantOtpSignupEnabled) {
        this.isMerchantOtpSignupEnabled = isMerchantOtpSignupEnabled;
    }
}
