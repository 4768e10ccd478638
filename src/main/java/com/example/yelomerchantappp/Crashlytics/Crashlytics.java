/*
 * Copies fields of the stored login data into Firebase Crashlytics custom keys, so that crash
 * reports sent after setCrashlyticsCustomKeys is called carry the merchant's email and
 * identifiers.
 */
package com.example.yelomerchantappp.Crashlytics;

import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class Crashlytics {

    public void setCrashlyticsCustomKeys() {
        LoginData loginResponseData = CommonData.getLoginResponseData();
        // Both checks guard every call below: without login data, or with no email, no key is
        // written at all, not even the numeric ones.
        if (loginResponseData != null && loginResponseData.getEmail() != null) {
            FirebaseCrashlytics.getInstance().setCustomKey("email", loginResponseData.getEmail());
            FirebaseCrashlytics.getInstance().setCustomKey("marketplace_user_ID", String.valueOf(loginResponseData.getMarketplaceUserId()));
            FirebaseCrashlytics.getInstance().setCustomKey("User ID", String.valueOf(loginResponseData.getUserId()));
            FirebaseCrashlytics.getInstance().setCustomKey("buisness_model_type", String.valueOf(loginResponseData.getBusinessModelType()));
            FirebaseCrashlytics.getInstance().setCustomKey("onboarding_business_type", String.valueOf(loginResponseData.getOnboardingBusinessType()));
        }
    }
}
