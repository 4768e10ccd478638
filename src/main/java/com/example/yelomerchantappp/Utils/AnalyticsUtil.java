package com.example.yelomerchantappp.Utils;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;
import com.example.yelomerchantappp.plugin.Log;

/**
 * The app's usage events: who the user is and what they did. Written to the log, since no
 * analytics service is wired into the app.
 */
public class AnalyticsUtil {

    private static final String TAG = "AnalyticsUtil";

    /**
     * Names the user the following events belong to.
     */
    public static void setUserProperties(Activity activity) {
        // Needs a stored login, because the login data is read without a null check.
        LoginData loginData = CommonData.getLoginResponseData();
        Log.d(TAG, "user_id=" + CommonData.getUserId() + " user_type=" + loginData.getUserType()
                + " marketplace_user_id=" + CommonData.getMarketplaceUserId());
    }

    public static void analyticsLogEvent(Context context, String event, Bundle bundle) {
        StringBuilder params = new StringBuilder();
        // The bundle must not be null. A null value prints as "null", and keys follow the Bundle's
        // own order.
        for (String key : bundle.keySet()) {
            params.append(' ').append(key).append('=').append(bundle.get(key));
        }
        Log.d(TAG, event + params);
    }
}
