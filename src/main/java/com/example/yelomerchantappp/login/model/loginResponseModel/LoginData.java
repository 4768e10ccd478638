/*
 * Holds the data block of a login response as Gson fills it from JSON. Each field is bound to one
 * JSON key by @SerializedName, and every field carries @Expose, so parsing gives the same result
 * whether or not the Gson instance excludes fields that lack that annotation. Keys missing from
 * the JSON leave fields at their Java defaults: 0 for int and null for references. Most int fields
 * hold switches, and their getters turn them into booleans by testing for exactly 1. Fields typed
 * Object take whatever Gson builds for an untyped JSON value, and the list and map getters hand
 * out the stored instances rather than copies.
 */
package com.example.yelomerchantappp.login.model.loginResponseModel;

import com.example.yelomerchantappp.accountDetail.model.BillingDetail;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class LoginData {
    /**
     * Declared as the concrete ArrayList type, so Gson builds an ArrayList directly. The field is
     * null when "languages" is absent and an empty list when the JSON sends [].
     */
    @SerializedName("languages")
    @Expose
    private ArrayList<Language> languageArrayList;
    /**
     * Kept exactly as received; the setter replaces it without any check, so a null or empty token
     * is stored as given.
     */
    @SerializedName("access_token")
    @Expose
    private String accessToken;
    @SerializedName("company_name")
    @Expose
    private String companyName;
    @SerializedName("company_address")
    @Expose
    private String companyAddress;
    /**
     * Latitude and longitude stay as strings and nothing here parses them. A caller needing a
     * number converts it itself, for example Double.parseDouble("30.7"), and must handle null when
     * the key is missing.
     */
    @SerializedName("company_latitude")
    @Expose
    private String companyLatitude;
    @SerializedName("company_longitude")
    @Expose
    private String companyLongitude;
    /**
     * Typed Object, so Gson picks the Java type from the JSON value. A string gives a String, a
     * number gives a Double (91 becomes 91.0), an object gives a LinkedTreeMap, an array gives an
     * ArrayList, and null stays null. Check the type before casting.
     */
    @SerializedName("country")
    @Expose
    private Object country;
    @SerializedName("country_phone_code")
    @Expose
    private String countryPhoneCode;
    @SerializedName("first_name")
    @Expose
    private String firstName;
    /**
     * Unlike firstName this is an Object, so the same rule as country applies and a cast to String
     * fails if the server sends a number or an object.
     */
    @SerializedName("last_name")
    @Expose
    private Object lastName;
    @SerializedName("username")
    @Expose
    private String username;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("phone")
    @Expose
    private String phone;
    @SerializedName("creation_datetime")
    @Expose
    private String creationDatetime;
    @SerializedName("source")
    @Expose
    private String source;
    @SerializedName("language")
    @Expose
    private String language;
    @SerializedName("medium")
    @Expose
    private String medium;
    /**
     * Raw code with no boolean conversion; callers compare the number themselves, and the setter
     * overwrites the parsed value.
     */
    @SerializedName("business_type")
    @Expose
    private int businessType;
    @SerializedName("custom_fields")
    @Expose
    private Object customFields;
    @SerializedName("time_format")
    @Expose
    private int timeFormat;
    @SerializedName("user_id")
    @Expose
    private int userId;
    @SerializedName("manager_id")
    @Expose
    private int managerId;
    @SerializedName("plan_id")
    @Expose
    private int planId;
    @SerializedName("is_active")
    @Expose
    private int isActive;
    @SerializedName("fugu_chat_token")
    @Expose
    private String fuguChatToken;
    /**
     * Gson accepts a quoted number such as "1" for an int field. A JSON true or a fraction such as
     * 1.5 makes the whole parse fail with JsonSyntaxException, so these switches must arrive as
     * integers.
     */
    @SerializedName("accept_reject_enabled")
    @Expose
    private int acceptRejectEnabled;
    @SerializedName("instant_task")
    @Expose
    private int instantTask;
    @SerializedName("scheduled_task")
    @Expose
    private int scheduledTask;
    @SerializedName("notification_count")
    @Expose
    private int notificationCount;
    @SerializedName("business_type_selected")
    @Expose
    private int businessTypeSelected;
    @SerializedName("user_type")
    @Expose
    private int userType;
    @SerializedName("name")
    @Expose
    private String name;
    @SerializedName("marketplace_user_id")
    @Expose
    private int marketplaceUserId;
    @SerializedName("is_tookan_active")
    @Expose
    private int isTookanActive;
    @SerializedName("marketplace_reference_id")
    @Expose
    private String marketplaceReferenceId;
    @SerializedName("side_order")
    @Expose
    private int sideOrder;
    @SerializedName("company_image")
    @Expose
    private Object companyImage;
    /**
     * Bound to "is_scheduled"; getIsSchedled reads it under the spelling used here.
     */
    @SerializedName("is_scheduled")
    @Expose
    private int isSchedled;
    /**
     * The JSON key is "custom_order_active_for_store", which the field name does not mirror;
     * getIsCustomOrderActive reads it.
     */
    @SerializedName("custom_order_active_for_store")
    @Expose
    private int isCustomOrderActive;
    /**
     * The explicit null matches the default, so callers must null-check before iterating when the
     * key is absent. Because the type is the List interface, Gson creates an ArrayList for it.
     */
    @SerializedName("payment_settings")
    @Expose
    private List<PaymentSetting> paymentSettings = null;
    @SerializedName("store_name")
    @Expose
    private String storeName;
    @SerializedName("signup_source")
    @Expose
    private int signupSource;
    @SerializedName("display_name")
    @Expose
    private String displayName;
    @SerializedName("reseller_id")
    @Expose
    private Object resellerId;
    @SerializedName("shopify_id")
    @Expose
    private Object shopifyId;
    @SerializedName("is_whitelabel")
    @Expose
    private int isWhitelabel;
    @SerializedName("brand_image")
    @Expose
    private Object brandImage;
    @SerializedName("logo")
    @Expose
    private Object logo;
    @SerializedName("domain")
    @Expose
    private Object domain;
    @SerializedName("ds_domain_name")
    @Expose
    private Object dsDomainName;
    @SerializedName("ds_header_color")
    @Expose
    private String dsHeaderColor;
    @SerializedName("ds_logo")
    @Expose
    private String dsLogo;
    @SerializedName("domain_names")
    @Expose
    private List<String> domainNames = null;
    @SerializedName("ds_login_logo")
    @Expose
    private Object dsLoginLogo;
    @SerializedName("ds_iswhite_label")
    @Expose
    private int dsIswhiteLabel;
    @SerializedName("business_model_type")
    @Expose
    private String businessModelType;
    @SerializedName("dashboard_google_api_key")
    @Expose
    private Object dashboardGoogleApiKey;
    @SerializedName("android_google_api_key")
    @Expose
    private Object androidGoogleApiKey;
    @SerializedName("landing_page_url")
    @Expose
    private Object landingPageUrl;
    @SerializedName("billing_plan")
    @Expose
    private int billingPlan;
    @SerializedName("is_fugu_chat_enabled")
    @Expose
    private int isFuguChatEnabled;
    @SerializedName("decimal_calculation_precision_point")
    @Expose
    private int decimalCalculationPrecisionPoint;
    @SerializedName("is_product_approval_on")
    @Expose
    private int isProductApprovalOn;
    @SerializedName("decimal_display_precision_point")
    @Expose
    private int decimalDisplayPrecisionPoint;
    @SerializedName("is_business_category_enabled")
    @Expose
    private int isBusinessCategoryEnabled;
    @SerializedName("onboarding_business_type")
    @Expose
    private int onboardingBusinessType;
    @SerializedName("contact_email")
    @Expose
    private String contactEmail;
    @SerializedName("date_format")
    @Expose
    private String dateFormat;
    /**
     * Nested object parsed by its own class; null if "terminology" is missing, so guard before
     * reading its members.
     */
    @SerializedName("terminology")
    @Expose
    private Terminology terminology;
    @SerializedName("pd_or_appointment")
    @Expose
    private int pdOrAppointment;
    @SerializedName("is_plan_expired")
    @Expose
    private int isPlanExpired;
    /**
     * This key is camelCase while the others are snake_case, so the JSON must spell it
     * "customerInfo" exactly or the field stays null.
     */
    @SerializedName("customerInfo")
    @Expose
    private CustomerInfo customerInfo;
    @SerializedName("permissions")
    @Expose
    private Permissions permissions;
    /**
     * Bound to "is_loyalty_point_enabled"; read through getIsLoayltyPoint.
     */
    @SerializedName("is_loyalty_point_enabled")
    @Expose
    private int isLoayltyPoint;

    @SerializedName("notification_sound")
    @Expose
    private int notificationSound;

    /**
     * Bound to "is_debt_enabled"; read through getIsDeptEnabled.
     */
    @SerializedName("is_debt_enabled")
    @Expose
    private int isDeptEnabled;
    /**
     * A plain count returned unchanged, not a switch, so values above 1 are meaningful here.
     */
    @SerializedName("transaction_count")
    @Expose
    private int transaction_count;
    @SerializedName("product_multi_select")
    @Expose
    private int productMultiSelect;
    @SerializedName("task_tagging")
    @Expose
    private int taskTagging;
    @SerializedName("nlevel_enabled")
    @Expose
    private int nlevelEnabled;

    @SerializedName("delivery_time")
    @Expose
    private String deliveryTime;
    /**
     * Returns the raw int, unlike the boolean switch getters, so the caller decides what counts as
     * on. The field it reads is declared below, which is allowed because field order has no effect
     * in Java or in Gson.
     */
    public int getIsFoodReadyOptionEnable() {
        return isFoodReadyOptionEnable;
    }

    public void setIsFoodReadyOptionEnable(int isFoodReadyOptionEnable) {
        this.isFoodReadyOptionEnable = isFoodReadyOptionEnable;
    }

    @SerializedName("is_food_ready_option_enable")
    @Expose
    private int isFoodReadyOptionEnable;

    /**
     * True only for exactly 1. An absent key (0), 0 itself, or any other number such as 2 all give
     * false.
     */
    public boolean getIsLoayltyPoint() {
        return isLoayltyPoint == 1;
    }

    public boolean getScheduledTask() {
        return scheduledTask == 1;
    }
    public boolean getInstantTask(){
        return instantTask == 1;
    }
    public boolean getIsSchedled() {
        return isSchedled == 1;
    }

    public String getFuguChatToken() {
        return fuguChatToken;
    }

    @SerializedName("enable_veg_non_veg_filter")
    @Expose
    private int enableVegNonVegFilter;

    public boolean getEnableVegNonVegFilter() {
        return enableVegNonVegFilter == 1;
    }

    public Object getAndroidGoogleApiKey() {
        return androidGoogleApiKey;
    }
    /**
     * The initializer 0 equals the default. Gson uses the class's implicit no-argument
     * constructor, so it runs first, and a value from the JSON overwrites it only when the key is
     * present.
     */
    @SerializedName("is_merchant_subscription_plan_active")
    @Expose
    private int isSubscriptionPlanActive = 0;

    /**
     * Reads "is_merchant_subscription_plan_active". This is a different key from the one read by
     * getIsSubscriptionPlanEnabled below, and the getter and field names cross, so choose between
     * them by JSON key.
     */
    public boolean getIsMerchantSubscriptionPlanActive() {
        return isSubscriptionPlanActive == 1;
    }
    @SerializedName("is_tell_us_about_yourself")
    @Expose
    private int isTellUsAboutYourself;

    @SerializedName("is_merchant_subscription_enabled")
    @Expose
    private int isMerchantSubscriptionEnabled = 0;

    /**
     * Reads "is_merchant_subscription_enabled" through the field isMerchantSubscriptionEnabled,
     * which is a separate switch from the plan-active one above.
     */
    public boolean getIsSubscriptionPlanEnabled() {
        return isMerchantSubscriptionEnabled == 1;
    }

    /**
     * Raw int with a setter, so a caller can change it locally after parsing; nothing here maps it
     * to a boolean.
     */
    public int getIsTellUsAboutYourself() {
        return isTellUsAboutYourself;
    }

    public void setIsTellUsAboutYourself(int isTellUsAboutYourself) {
        this.isTellUsAboutYourself = isTellUsAboutYourself;
    }

    /**
     * Returned as the raw int, so any value the server sends reaches the caller unchanged.
     */
    public int getNotificationSound() {
        return notificationSound;
    }

    public boolean getAcceptRejectEnabled() {
        return acceptRejectEnabled == 1;
    }

    /**
     * Passed through as the server's string, with no parsing or format check.
     */
    public String getDeliveryTime() {
        return deliveryTime;
    }

    @SerializedName("is_cancellation_policy_enabled")
    @Expose
    private int isCancellationPolicyEnabled;
    @SerializedName("billing_detail")
    @Expose
    private BillingDetail billing_detail;
    /**
     * Declared as HashMap, so Gson builds a HashMap. JSON numbers become their text, so 12 is
     * stored as "12". A key repeated inside the JSON object makes Gson throw JsonSyntaxException,
     * and the whole login parse fails.
     */
    @SerializedName("language_string")
    @Expose
    private HashMap<String,String> languageData;

    @SerializedName("is_cancelpolicy_viewed_by_merchant")
    @Expose
    private int isCancelpolicyViewedByMerchant;
    @SerializedName("cancellation_reason_type")
    @Expose
    private int cancellationReasonType;

    /**
     * Same exactly-1 rule; the viewed-by-merchant and reason-type fields next to it are separate
     * keys that this getter does not read.
     */
    public boolean getIsCancellationPolicyEnabled() {
        return isCancellationPolicyEnabled == 1;
    }
    /**
     * Returns the stored BillingDetail itself, so changes made through it are seen by every later
     * caller of this object.
     */
    public BillingDetail getBilling_detail() {
        return billing_detail;
    }

    public void setBilling_detail(BillingDetail billing_detail) {
        this.billing_detail = billing_detail;
    }

    /**
     * Hands out the stored map, not a copy, so a put by one caller changes the strings every other
     * reader gets.
     */
    public HashMap<String, String> getLanguageData() {
        return languageData;
    }

    public void setLanguageData(HashMap<String, String> languageData) {
        this.languageData = languageData;
    }
    public int getTransaction_count() {
        return transaction_count;
    }

    /**
     * True only when "is_debt_enabled" is exactly 1.
     */
    public boolean getIsDeptEnabled() {
        return isDeptEnabled == 1;
    }

    public Permissions getPermissions() {
        return permissions;
    }

    public void setPermissions(Permissions permissions) {
        this.permissions = permissions;
    }

    public int getSignupSource() {
        return signupSource;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public Object getResellerId() {
        return resellerId;
    }

    public void setResellerId(Object resellerId) {
        this.resellerId = resellerId;
    }

    /**
     * The getter returns a boolean but the setter takes an int. setIsWhitelabel(1) makes it return
     * true; setIsWhitelabel(2) makes it return false.
     */
    public boolean getIsWhitelabel() {
        return isWhitelabel == 1;
    }

    public void setIsWhitelabel(int isWhitelabel) {
        this.isWhitelabel = isWhitelabel;
    }

    public Object getBrandImage() {
        return brandImage;
    }

    public void setBrandImage(Object brandImage) {
        this.brandImage = brandImage;
    }

    public Object getLogo() {
        return logo;
    }

    public Object getDomain() {
        return domain;
    }

    public void setDomain(Object domain) {
        this.domain = domain;
    }


    public int getBillingPlan() {
        return billingPlan;
    }

    /**
     * Overwrites the parsed plan number in memory only; this class sends nothing back to the
     * server.
     */
    public void setBillingPlan(int billingPlan) {
        this.billingPlan = billingPlan;
    }

    public boolean getIsCustomOrderActive() {
        return isCustomOrderActive == 1;
    }

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getCompanyAddress() {
        return companyAddress;
    }

    public void setCompanyAddress(String companyAddress) {
        this.companyAddress = companyAddress;
    }

    public String getCompanyLatitude() {
        return companyLatitude;
    }


    public String getCompanyLongitude() {
        return companyLongitude;
    }


    public Object getCountry() {
        return country;
    }

    public void setCountry(Object country) {
        this.country = country;
    }

    public String getCountryPhoneCode() {
        return countryPhoneCode;
    }

    public void setCountryPhoneCode(String countryPhoneCode) {
        this.countryPhoneCode = countryPhoneCode;
    }

    public String getFirstName() {
        return firstName;
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public Object getLastName() {
        return lastName;
    }

    public void setLastName(Object lastName) {
        this.lastName = lastName;
    }

    public String getUsername() {
        return username;
    }


    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getCreationDatetime() {
        return creationDatetime;
    }

    public void setCreationDatetime(String creationDatetime) {
        this.creationDatetime = creationDatetime;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getLanguage() {
        return language;
    }

    public void setLanguage(String language) {
        this.language = language;
    }


    public int getBusinessType() {
        return businessType;
    }


    public void setBusinessType(int businessType) {
        this.businessType = businessType;
    }


    public Object getCustomFields() {
        return customFields;
    }


    public int getTimeFormat() {
        return timeFormat;
    }


    public int getManagerId() {
        return managerId;
    }


    public int getBusinessTypeSelected() {
        return businessTypeSelected;
    }


    public void setBusinessTypeSelected(int businessTypeSelected) {
        this.businessTypeSelected = businessTypeSelected;
    }


    public int getUserType() {
        return userType;
    }


    public void setUserType(int userType) {
        this.userType = userType;
    }


    public String getName() {
        return name;
    }


    public void setName(String name) {
        this.name = name;
    }

    public int getMarketplaceUserId() {
        return marketplaceUserId;
    }

    /**
     * Uses an "is" prefix instead of "get". Gson binds JSON to fields, not methods, so the method
     * name has no effect on parsing.
     */
    public boolean isTookanActive() {
        return isTookanActive == 1;
    }

    public String getMarketplaceReferenceId() {
        return marketplaceReferenceId;
    }

    public int getSideOrder() {
        return sideOrder;
    }

    public String getStoreName() {
        return storeName;
    }

    public String getDisplayName() {
        return displayName;
    }

    /**
     * May return null when "payment_settings" was absent. The list returned is the stored one, so
     * edits to it persist in this object.
     */
    public List<PaymentSetting> getPaymentSettings() {
        return paymentSettings;
    }

    public Object getDsDomainName() {
        return dsDomainName;
    }

    /**
     * Reads "ds_iswhite_label", which is independent of "is_whitelabel", so the two whitelabel
     * getters can disagree.
     */
    public boolean getDsIswhiteLabel() {
        return dsIswhiteLabel == 1;
    }

    public String getBusinessModelType() {
        return businessModelType;
    }

    public List<String> getDomainNames() {
        return domainNames;
    }

    public Object getDashboardGoogleApiKey() {
        return dashboardGoogleApiKey;
    }

    /**
     * Shares its name with the field it reads, which Java allows. It returns true only for 1.
     */
    public boolean isFuguChatEnabled() {
        return isFuguChatEnabled == 1;
    }

    public boolean getIsProductApprovalOn() {
        return isProductApprovalOn == 1;
    }

    /**
     * Returned as sent; a negative or very large value reaches the caller unchanged.
     */
    public int getDecimalDisplayPrecisionPoint() {
        return decimalDisplayPrecisionPoint;
    }

    public boolean getIsBusinessCategoryEnabled() {
        return isBusinessCategoryEnabled == 1;
    }

    public int getOnboardingBusinessType() {
        return onboardingBusinessType;
    }

    public String getContactEmail() {
        return contactEmail;
    }

    public Terminology getTerminology() {
        return terminology;
    }

    public void setTerminology(Terminology terminology) {
        this.terminology = terminology;
    }

    public int getPlanId() {
        return planId;
    }

    public void setPlanId(int planId) {
        this.planId = planId;
    }

    public int getPdOrAppointment() {
        return pdOrAppointment;
    }

    /**
     * True only for 1, so an absent key reads as a plan that has not expired.
     */
    public boolean getIsPlanExpired() {
        return isPlanExpired == 1;
    }

    /**
     * Returns the stored list or null; the caller must not assume it is non-empty.
     */
    public ArrayList<Language> getLanguageArrayList() {
        return languageArrayList;
    }

    public CustomerInfo getCustomerInfo() {
        return customerInfo;
    }
    public String getDateFormat() {
        return dateFormat;
    }

    /**
     * As with the subscription switch, the explicit 0 equals the default and is replaced only when
     * the key is present.
     */
    @SerializedName("additional_tookan_status")
    @Expose
    private int additionalTookanStatus = 0;

    /**
     * Boolean view of an int field whose setter takes an int. Calling setAdditionalTookanStatus(1)
     * makes it return true; any other number makes it return false.
     */
    public boolean getAdditionalTookanStatus() {
        return additionalTookanStatus == 1;
    }
    public void setAdditionalTookanStatus(int additionalTookanStatus) {
        this.additionalTookanStatus = additionalTookanStatus;
    }

    /**
     * The last onboarding step the store finished; step 6 (ShareYourStoreActivity) ends it.
     */
    @SerializedName("onboarding_step")
    @Expose
    private int onboardingStep;

    /**
     * Returns 0 both when the key is absent and when the server sends 0, so callers cannot tell
     * those two cases apart.
     */
    public int getOnboardingStep() {
        return onboardingStep;
    }
}
