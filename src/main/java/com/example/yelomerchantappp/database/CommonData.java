/*
 * Keeps the app's session and settings data in static fields backed by Paper storage, so values
 * survive restarts. Save methods set the static field and write the same value under a key from
 * DbConstants. Readers for device token, login data, marketing params and app mode load from
 * storage only while the field is still null, then serve the cached value. Every login-derived
 * getter goes through getLoginResponseData, so a login must have been saved first. Templates,
 * custom fields, selected language and IP data use the default Paper book and skip the static
 * cache.
 */
package com.example.yelomerchantappp.database;

import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.filter.activity.OrderFilterActivity;
import com.example.yelomerchantappp.home.model.checkoutTemplate.TemplateData;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;
import com.example.yelomerchantappp.profile.activity.marketplaceSfDetail.CustomField;
import com.example.yelomerchantappp.retrofit2.ServerConfig;
import com.example.yelomerchantappp.retrofit2.ServerConfig.AppMode;
import com.example.yelomerchantappp.splash.model.marketingModel.MarketingParams;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.Map;

public class CommonData {

    private static String deviceToken;
    private static LoginData loginData;
    private static MarketingParams marketingParams;
    private static AppMode appMode;
    /**
     * Fallback that getLanguageCode returns when nothing non-empty is stored.
     */
    private static String languageCode = "en";

    public static void saveDeviceToken(String deviceToken) {

        CommonData.deviceToken = deviceToken;
        Paper.book("com.salamfresh.merchant").write(DbConstants.PAPER_DB_DEVICE_TOKEN, CommonData.deviceToken);
    }

    public static String readDeviceToken() {
        // If storage also holds no token, the field stays null and every later call reads storage
        // again.
        if (null == deviceToken) {
            deviceToken = Paper.book("com.salamfresh.merchant").read(DbConstants.PAPER_DB_DEVICE_TOKEN);
        }

        return deviceToken;
    }

    public static void saveLoginResponseData(LoginData loginData) {
        CommonData.loginData = loginData;
        Paper.book("com.salamfresh.merchant").write(DbConstants.PAPER_DB_LOGIN_RESPONSE_DATA, CommonData.loginData);
    }

    public static LoginData getLoginResponseData() {

        // The storage read runs only while the field is null; after clearData the key is gone, so
        // this returns null.
        if (CommonData.loginData == null) {

            loginData = Paper.book("com.salamfresh.merchant").read(DbConstants.PAPER_DB_LOGIN_RESPONSE_DATA);
        }
        return loginData;
    }

    public static void saveMarketingParams(MarketingParams marketingParams) {
        CommonData.marketingParams = marketingParams;
        Paper.book("com.salamfresh.merchant").write(DbConstants.PAPER_DB_MARKETING_PARAMS, CommonData.marketingParams);
    }

    public static MarketingParams getMarketingParams() {

        if (CommonData.marketingParams == null) {

            marketingParams = Paper.book("com.salamfresh.merchant").read(DbConstants.PAPER_DB_MARKETING_PARAMS);
        }
        return CommonData.marketingParams;
    }

    /**
     * Throws NullPointerException when no login data is cached or stored, for example after
     * clearData.
     */
    public static String getAccessToken() {
        String myLoginData = CommonData.getLoginResponseData().getAccessToken();
        return myLoginData;
    }

    /**
     * User type codes in use here: 2 is admin, 8 manager in isManager, 3 merchant in isMerchant.
     */
    public static boolean isAdmin() {
        int myLoginData = CommonData.getLoginResponseData().getUserType();
        return myLoginData == 2;
    }

    public static boolean isManager() {
        int myLoginData = CommonData.getLoginResponseData().getUserType();
        return myLoginData == 8;
    }

    public static String getMarketplaceUserId() {
        String myLoginData = String.valueOf(CommonData.getLoginResponseData().getMarketplaceUserId());
        return myLoginData;
    }

    public static String getUserType() {
        String myLoginData = String.valueOf(CommonData.getLoginResponseData().getUserType());
        return myLoginData;
    }

    public static String getUserId() {
        String myLoginData = String.valueOf(CommonData.getLoginResponseData().getUserId());
        return myLoginData;
    }

    public static String getCurrency() {
        // Uses only the first payment setting's symbol; an empty settings list makes get(0) throw
        // IndexOutOfBoundsException.
        String myLoginData = String.valueOf(CommonData.getLoginResponseData().getPaymentSettings().get(0).getSymbol());
        return myLoginData;
    }

    /**
     * The map is not cached; TextUtil.setLanguageStrings runs after the write, and
     * getLanguageStrings reads storage on every call.
     */
    public static void saveLanguageStrings(Map<String, String> languageStrings) {
        Paper.book("com.salamfresh.merchant").write(DbConstants.PAPER_DB_LANGUAGE_STRINGS, languageStrings);
        TextUtil.setLanguageStrings();
    }

    public static Map<String, String> getLanguageStrings() {
        return Paper.book("com.salamfresh.merchant").read(DbConstants.PAPER_DB_LANGUAGE_STRINGS);
    }

    /**
     * Clears only login-related state: cached and stored login data, the filter's merchant list
     * and TextUtil's terminology, strings and currency. Device token, marketing params, app mode,
     * language code and default-book entries stay.
     */
    public static void clearData() {
        OrderFilterActivity.merchantListData = null;
        loginData = null;
        TextUtil.clearTerminology();
        TextUtil.clearLanguageStrings();
        TextUtil.clearCurrency();
        Paper.book("com.salamfresh.merchant").delete(DbConstants.PAPER_DB_LOGIN_RESPONSE_DATA);
    }


    public static AppMode getAppMode() {
        if (appMode == null) {
            appMode = Paper.book("com.salamfresh.merchant").read(DbConstants.PAPER_DB_APP_MODE);
        }
        return appMode;
    }

    public static void setAppMode(AppMode appMode) {
        CommonData.appMode = appMode;
        Paper.book("com.salamfresh.merchant").write(DbConstants.PAPER_DB_APP_MODE, appMode);
    }

    public static String getLanguageCode() {
        // Reads storage up to three times; a stored non-empty code replaces the cached one,
        // otherwise the cached value is kept. Example: nothing stored and no setLanguageCode call
        // gives "en".
        if (Paper.book("com.salamfresh.merchant").read(DbConstants.PAPER_DP_LANGUAGE_CODE) != null && !Paper.book("com.salamfresh.merchant").read(DbConstants.PAPER_DP_LANGUAGE_CODE).toString().isEmpty())
            languageCode = Paper.book("com.salamfresh.merchant").read(DbConstants.PAPER_DP_LANGUAGE_CODE);

        return languageCode;
    }

    public static void setLanguageCode(String languageCode) {
        CommonData.languageCode = languageCode;
        // The code is written twice: into the default book's selected-language key via
        // saveLanguage and into the named book's key that getLanguageCode reads.
        saveLanguage(languageCode);
        Paper.book("com.salamfresh.merchant").write(DbConstants.PAPER_DP_LANGUAGE_CODE, languageCode);
    }

    public static void setTemplate(ArrayList<TemplateData> templateData) {
        // Written to the default Paper book, not the named one, so clearData leaves it in place.
        Paper.book().write(DbConstants.PAPER_DB_TEMPLATE_FIELDS, templateData);
    }

    public static void setAdminTemplate(ArrayList<TemplateData> templateData) {
        Paper.book().write(DbConstants.PAPER_DB_ADMIN_TEMPLATE, templateData);
    }

    public static ArrayList<TemplateData> getAdminTemplate() {
        return Paper.book().read(DbConstants.PAPER_DB_ADMIN_TEMPLATE);
    }

    public static ArrayList<TemplateData> getTemplate() {
        return Paper.book().read(DbConstants.PAPER_DB_TEMPLATE_FIELDS);
    }

    public static void setCustomFields(ArrayList<CustomField> getCustomFields) {
        Paper.book().write(DbConstants.PAPER_DB_CUSTOME_FIELDS, getCustomFields);
    }

    public static ArrayList<CustomField> getCustomeField() {
        return Paper.book().read(DbConstants.PAPER_DB_CUSTOME_FIELDS);
    }

    public static void saveLanguage(String language) {
        Paper.book().write(DbConstants.PAPER_DB_LANGUAGE_SELECTED, language);
    }

    public static String getLanguage() {
        return Paper.book().read(DbConstants.PAPER_DB_LANGUAGE_SELECTED, null);
    }

    public static void saveIPData(String language) {
        Paper.book().write(DbConstants.PAPER_DB_IP_DATA, language);
    }

    public static String getIpData() {
        return Paper.book().read(DbConstants.PAPER_DB_IP_DATA, null);
    }

    public static String getStartedUrl() {
        String mainUrl = "";
        // The host follows ServerConfig's default app mode, not getAppMode; any mode other than
        // LIVE or BETA gets the dev host. Result is host + language code +
        // "/get-started/app?access_token=" + token, so LIVE with "en" puts "/en" after the live
        // host.
        AppMode appMode = ServerConfig.getDefaultAppMode();
        if (appMode == AppMode.LIVE)
            mainUrl = "https://admin.storefront.example/" + CommonData.getLanguageCode();
        else if (appMode == AppMode.BETA)
            mainUrl = "https://admin2.storefront.example/" + CommonData.getLanguageCode();
        else
            mainUrl = "https://dev10.storefront.example/" + CommonData.getLanguageCode();

        String url = mainUrl +"/get-started/app?access_token="+getAccessToken();
        return url;
    }


    public static boolean isMerchant() {
        String userType = getUserType();
        // Parses the user type back from its string form; true only for type 3.
        int userTypeData = Integer.parseInt(userType);

        if (userTypeData == 3)
            return true;
        else
            return false;
    }
}
