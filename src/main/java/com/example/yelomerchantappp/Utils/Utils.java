/*
 * Groups Android helpers used across screens: styled snackbars posted to the UI thread, session
 * exit, keyboard control, a connectivity probe, mode-dependent analytics and web-view URLs, and
 * asset loaders for mock responses and the country list. Ending a session runs a server logout,
 * then CommonData.clearData and a fresh task at SplashActivity. The URL helpers build from
 * ServerConfig plus the stored access token and language code. The phone helpers split a stored
 * number into the country code and local part, shown in a TextView and a MaterialEditText. Several
 * methods read login data from CommonData, which must be populated before they are called.
 */
package com.example.yelomerchantappp.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.dialog.SingleBtnDialog;
import com.example.yelomerchantappp.billingPlan.activity.BillingPlanActivity;
import com.example.yelomerchantappp.chooseLanguage.model.CommonResponse;
import com.example.yelomerchantappp.countryCodePicker.model.Country;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.login.model.loginResponseModel.Language;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.plugin.MaterialEditText;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.example.yelomerchantappp.retrofit2.ServerConfig;
import com.example.yelomerchantappp.splash.activity.SplashActivity;
import com.google.android.material.snackbar.Snackbar;
import com.google.gson.Gson;
import com.eltabex.HippoConfig;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    private static ArrayList<Country> countries = new ArrayList<>();

    /**
     * Shows a failure-colored snackbar on the activity's content view; any exception is ignored,
     * so showing a message never throws to the caller.
     */
    public static void snackBar(Activity context, String message) {
        try {
            View view = context.getWindow().getDecorView().findViewById(android.R.id.content);
            snackbar(context, message, view, R.color.snackbar_bg_color_failure);
        } catch (Exception e) {
        }
    }

    public static void snackBarSuccess(Activity context, String message) {
        try {
            View view = context.getWindow().getDecorView().findViewById(android.R.id.content);
            snackbar(context, message, view, R.color.snackbar_bg_color_success);
        } catch (Exception e) {
        }
    }

    /**
     * Reads the asset into a buffer sized by available() and decodes it with the platform default
     * charset before Gson maps it to CommonResponse. On any failure it returns an empty
     * CommonResponse rather than null.
     */
    public static CommonResponse getMockResponse(String jsonFile, Activity context) {
        try {
            InputStream is = context.getAssets().open(jsonFile);
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            String json = new String(buffer);
            Gson gson = new Gson();
            CommonResponse data = gson.fromJson(json, CommonResponse.class);
            return data;
        } catch (Exception e) {
            e.printStackTrace();
            return new CommonResponse();
        }
    }

    /**
     * Posts to the UI thread, so it can be called from network callbacks; a null activity makes it
     * a silent no-op. The text is centered, white and up to three lines, and color is a color
     * resource id, not an ARGB value.
     */
    public static void snackbar(final Activity context, final String message, final View view,
                                final int color) {
       if (context == null) return;
        context.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                final Snackbar snackbar = Snackbar
                        .make(view, message, Snackbar.LENGTH_LONG);
                View sbView = snackbar.getView();
                TextView textView = sbView
                        .findViewById(R.id.snackbar_text);
                textView.setGravity(Gravity.CENTER_HORIZONTAL);
                textView.setMaxLines(3);
                textView.setTextColor(ContextCompat.getColor(context, R.color.white));
                sbView.setBackgroundColor(ContextCompat.getColor(context, color));
                snackbar.show();
            }
        });
    }

    /**
     * Sends language, business type and device token along with the base params from ApiUtil.
     * Local data is cleared only on a successful response; on failure nothing happens locally.
     */
    public static void logoutUser(Activity context) {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("language", CommonData.getLanguageCode())
                .add("business_type", CommonData.getLoginResponseData().getBusinessModelType())
                .add("device_token", CommonData.readDeviceToken());
        RestClient.getApiInterface(context).logout(builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(context, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // A HippoConfig logout error is printed but does not block navigation.
                        try {
                            HippoConfig.getInstance().logoutHippo(context);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        navigateToLoginActivity(context);
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Stored data is cleared first so SplashActivity starts without a session. NEW_TASK |
     * CLEAR_TASK drops the back stack, so Back cannot return to the previous screens.
     */
    public static void navigateToLoginActivity(Activity context) {
        CommonData.clearData();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.finish();
    }

    /**
     * Same steps as navigateToLoginActivity.
     */
    public static void restartApp(Activity context) {
        CommonData.clearData();
        Intent intent = new Intent(context, SplashActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        context.finish();
    }

    public static void billingScreen(Activity activity) {
        activity.startActivity(new Intent(activity, BillingPlanActivity.class));
    }

    /**
     * Hides the keyboard using the given view's window token; any error, e.g. from a null view, is
     * ignored.
     */
    public static void hideSoftKeyboard(Activity activity, View view) {
        try {
            InputMethodManager imm = (InputMethodManager) activity
                    .getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        } catch (Exception e) {
        }
    }

    public static void setOnClickListener(View.OnClickListener onClickListener,
                                          View... views) {
        for (View view : views) {
            view.setOnClickListener(onClickListener);
        }
    }

    public static String get(TextView textView) {
        return textView.getText().toString();
    }

    /**
     * toggleSoftInput toggles, so calling this while the keyboard is already visible can hide it
     * instead.
     */
    public static void showSoftKeyboard(Activity activity) {
        try {
            ((InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE))
                    .toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
        } catch (Exception e) {
        }
    }

    /**
     * Connected means Wi-Fi reports CONNECTED or, failing that, mobile does. Any exception,
     * including a null NetworkInfo for a network type, returns false.
     */
    public static boolean internetCheck(Context context) {
        boolean connected = false;
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) context
                    .getSystemService(Context.CONNECTIVITY_SERVICE);
            connected = connectivityManager
                    .getNetworkInfo(ConnectivityManager.TYPE_WIFI).getState() == NetworkInfo.State.CONNECTED
                    || connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE)
                    .getState() == NetworkInfo.State.CONNECTED;
            return connected;
        } catch (Exception e) {
            return connected;
        }
    }

    /**
     * Any mode other than LIVE or BETA uses the test host. The accent color is masked to its RGB
     * bits and written as hex, e.g. 0xFF1A2B3C becomes "1a2b3c".
     */
    public static String getAnalyticUrl(Activity activity) {
        return (!(ServerConfig.getDefaultAppMode() == ServerConfig.AppMode.LIVE ||
                ServerConfig.getDefaultAppMode() == ServerConfig.AppMode.BETA))
                ? "https://test-analytics.storefront.example/login?access_token="
                + CommonData.getAccessToken() + "&external_parameters=1" +
                "&dashboard_theme_color="
                + Integer.toHexString(ContextCompat.getColor(activity, R.color.colorAccent) & 0xffffff) :

                "https://analytics.storefront.example/login?access_token="
                        + CommonData.getAccessToken() +
                        "&external_parameters=1" +
                        "&dashboard_theme_color="
                        + Integer.toHexString(ContextCompat.getColor(activity, R.color.colorAccent) & 0xffffff);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    /**
     * Returns null only when the asset cannot be read. A JSON error returns the countries parsed
     * so far, unsorted because the sort is skipped.
     */
    public static ArrayList<Country> getCountryList(Context context) {
        String json = null;
        ArrayList<Country> localcountries = new ArrayList<>();
        try {
            InputStream is = context.getAssets().open("countries_list");
            int size = is.available();
            byte[] buffer = new byte[size];
            is.read(buffer);
            is.close();
            json = new String(buffer, "UTF-8");
        } catch (IOException e) {
            return null;
        }
        try {
            JSONObject obj = new JSONObject(json);
            JSONArray countriesJson = obj.getJSONArray("countries");
            Country country;
            for (int i = 0; i < countriesJson.length(); i++) {
                JSONObject countryJson = countriesJson.getJSONObject(i);
                country = new Country();
                // The display name comes from the short code through Locale, so it follows the
                // device's default language.
                String countryName = countryJson.getString("countryShortCode");
                Locale loc = new Locale("", countryName);
                String name = loc.getDisplayCountry();
                country.setCountryName(name);
                // Dashes are removed after prefixing "+", e.g. "1-684" becomes "+1684".
                String code = "+".concat(countryJson.getString("countryCode")).replace("-", "");
                country.setCountryCode(code);
                country.setCountryShortCode(countryJson.getString("countryShortCode"));
                localcountries.add(country);
            }
            // Country doubles as its own comparator, so a fresh instance supplies the ordering.
            Collections.sort(localcountries, new Country());
        } catch (JSONException e) {
        }
        return localcountries;
    }

    /**
     * Keeps the active languages in their login-data order.
     */
    public static ArrayList<Language> getVisibleLanguageList() {
        ArrayList<Language> languages = new ArrayList<>();
        LoginData loginResponseData = CommonData.getLoginResponseData();
        for (int i = 0; i < loginResponseData.
                getLanguageArrayList().size(); i++) {
            if (loginResponseData.
                    getLanguageArrayList().get(i).isActivelanguage()) {
                languages.add(loginResponseData.
                        getLanguageArrayList().get(i));
            }
        }
        return languages;
    }

    public static void setCountryCodeAndPhone(ArrayList<Country> list, TextView tvCode,
                                              MaterialEditText medPhone) {
        // Finds the country whose short code equals the login's country phone code, ignoring case.
        // It fills the code view and the phone with that code removed; the last match wins, and no
        // match leaves both empty.
        LoginData loginResponseData = CommonData.getLoginResponseData();
        String countryCode = "";
        String phoneNumber = "";
        for (int i = 0; i < list.size(); i++) {
            if (loginResponseData.getCountryPhoneCode().equalsIgnoreCase(
                    list.get(i).getCountryShortCode()))
            {
                countryCode = list.get(i).getCountryCode().contains("-") ?
                        list.get(i).getCountryCode().replace("-", "") :
                        list.get(i).getCountryCode();

                // The phone has the list's raw code removed, not the dash-stripped one shown in
                // tvCode.
                if (loginResponseData.getPhone() != null  )
                    phoneNumber = loginResponseData.getPhone().replace(list.get(i).getCountryCode(),
                            "");
            }
        }
        tvCode.setText(countryCode);
        medPhone.setText(phoneNumber.trim());
    }

    /**
     * These are exact, case-sensitive matches against item type names.
     */
    public static boolean getIsDateTime(String itemType) {
        return itemType.equals("Datetime-Future") ||
                itemType.equals("Datetime-Past") ||
                itemType.equals("Date-Time");
    }
    public static boolean getIsDate(String itemType) {
        return itemType.equals("Date") ||
                itemType.equals("Date-Past") ||
                itemType.equals("Date-Future");
    }

    /**
     * The longest prefix match wins, the last in list order among equal lengths. replace() also
     * removes later occurrences of the code inside the number.
     */
    public static void setCountryCodeAndCodeForProfileTemplate(ArrayList<Country> list, TextView tvCode,
                                              MaterialEditText medPhone, String phoneNumberWithCode) {
        String countryCode = "";
        String phoneNumber = "";
        for (int i = 0; i < list.size(); i++) {
            // Example: with "+1" and "+1684" in the list in either order, "+16845551234" ends with
            // code "+1684" and number "5551234".
            if (phoneNumberWithCode.startsWith(list.get(i).getCountryCode())
                    && list.get(i).getCountryCode().length() >= countryCode.length()) {
                    countryCode = list.get(i).getCountryCode();
                    phoneNumber = phoneNumberWithCode.replace(countryCode, "");
                }
        }
        tvCode.setText(countryCode);
        medPhone.setText(phoneNumber.trim());
    }

    public static boolean getIsDeductionAmountGreater(Order orderDetails, MaterialEditText medDeduction) {
        // The comparison is strictly greater. The field text goes straight to Double.parseDouble,
        // so empty or non-numeric input throws NumberFormatException.
        return orderDetails.getTotalAmount() > Double.parseDouble(medDeduction.getText().toString());
    }

    public static Intent openLink(final String website) {
        Intent intent = new Intent();
        String url = website;
        if (!TextUtils.isEmpty(url) && !url.contains("://"))
            url = "http://" + url;
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(url));
        return intent;
    }

    /**
     * Texts go through TextUtil.getString, so server strings override the bundled ones; OK clears
     * the session and returns to SplashActivity.
     */
    public static void openPlanExpiredDialog(Activity activity) {
        SingleBtnDialog.with(activity)
        .setMessage(TextUtil.getString(activity, R.string.text_merchant_plan_expired))
        .setOptionPositive(TextUtil.getString(activity, R.string.text_ok))
                .setCallback(new SingleBtnDialog.OnActionPerformed() {
                    @Override
                    public void positive() {
                        Utils.navigateToLoginActivity(activity);
                    }
                }).show();
    }

    public static boolean isAppModeLive() {
        return ServerConfig.getDefaultAppMode() == ServerConfig.AppMode.LIVE;
    }

    /**
     * Picks the admin host by app mode and appends the language code as the path, e.g. "en" in
     * LIVE gives the first host followed by "en".
     */
    public static String getBaseUrlForWebView(){
       return ServerConfig.getDefaultAppMode() == ServerConfig.AppMode.LIVE ?
       "https://admin.storefront.example/" + CommonData.getLanguageCode() :
       ServerConfig.getDefaultAppMode() == ServerConfig.AppMode.BETA ?
       "https://admin2.storefront.example/" + CommonData.getLanguageCode() :
       "https://dev10.storefront.example/" + CommonData.getLanguageCode();
    }
}
