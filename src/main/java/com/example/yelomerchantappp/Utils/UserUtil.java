package com.example.yelomerchantappp.Utils;

import android.app.Activity;

import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;

/**
 * The logged-in user: the session and the kind of business it runs.
 */
public class UserUtil {

    /**
     * onboarding_business_type of a freelancer marketplace (projects and bids).
     */
    public static final int ONBOARDING_FREELANCE = 1101;
    /**
     * onboarding_business_type of a laundry store.
     */
    public static final int ONBOARDING_LAUNDRY = 805;

    /**
     * Stores the session of a login and the texts that come with it, and starts the chat.
     */
    public static void onLogin(Activity activity, LoginData loginData) {
        // Saved first, because startChat reads the session back from CommonData rather than from
        // loginData.
        CommonData.saveLoginResponseData(loginData);
        TextUtil.setTerminology();
        startChat(activity);
    }

    /**
     * Starts the chat SDK for the stored session when the store has chat.
     */
    public static void startChat(Activity activity) {
        if (HippoUtil.isHippoEnabled(CommonData.getLoginResponseData())) {
            HippoUtil.configureHippo(activity);
        }
    }

    public static boolean isFreelanceOnboarding() {
        // Reads the stored login without a null check, so a session must exist.
        return CommonData.getLoginResponseData().getOnboardingBusinessType() == ONBOARDING_FREELANCE;
    }

    public static boolean isLaundryFlow() {
        return CommonData.getLoginResponseData().getOnboardingBusinessType() == ONBOARDING_LAUNDRY;
    }
}
