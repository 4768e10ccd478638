/*
 * Sets up the chat SDK from the stored login session and opens its chat screens. configureHippo
 * passes the marketplace user id, chat token, access token, device token and language code from
 * CommonData to HippoConfig.initHippoConfig. The open methods all reach the SDK through
 * HippoConfig.getInstance() and build their ids from the same CommonData login data.
 */
package com.example.yelomerchantappp.Utils;

import android.app.Activity;

import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;
import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.retrofit2.ServerConfig;
import com.eltabex.AgentSupportChannel;
import com.eltabex.HippoConfig;
import com.eltabex.HippoConfigAttributes;
import com.eltabex.LoginCallback;

import java.util.ArrayList;

public class HippoUtil {

    public static boolean isHippoEnabled(LoginData loginResponseData) {
        // Null login data gives false instead of throwing, so callers can check before a session
        // exists.
        return loginResponseData != null && loginResponseData.isFuguChatEnabled();
    }

    public static void configureHippo(Activity activity) {
        // The suffix is appended as text, not added as a number: a marketplace user id of 123
        // becomes "1230029".
        String marketplace_user_id = CommonData.getMarketplaceUserId() + "0029";
        HippoConfigAttributes.Builder builder = new HippoConfigAttributes.Builder();
        builder.setAppType(marketplace_user_id).setAppSecretKey(CommonData.getLoginResponseData().getFuguChatToken()).setAuthToken(CommonData.getAccessToken()).setDeviceToken(CommonData.readDeviceToken());
        // LIVE and BETA both use the "live" environment; every other app mode falls through to
        // "dev".
        if (CommonData.getAppMode() == ServerConfig.AppMode.LIVE || CommonData.getAppMode() == ServerConfig.AppMode.BETA) {
            builder.setEnvironment("live");
        } else {
            builder.setEnvironment("dev");
        }
        builder.setProvider("com.google.firebase.provider").setAppName("android").setShowLog(true).setIsWhitelabel(true).setLanguage(CommonData.getLanguageCode()).build();
        // The callbacks are all empty, so the caller gets no result or error from initialisation.
        HippoConfig.initHippoConfig(activity, builder.build(), new LoginCallback() {
            @Override
            public void success() {
            }

            @Override
            public void failed() {
            }

            @Override
            public void hasData() {
            }

            @Override
            public void onError() {
            }
        });
    }

    public static void openHippoChat(Activity activity, String token) {
        HippoConfig.getInstance().openMainScreen(activity);
    }
    public static void openAdminChat(Activity activity) {
        ArrayList<String> list=new ArrayList<>();
        // The grouping tag is "GT_" followed by the user id, for example "GT_42" for user 42.
        list.add("GT_"+CommonData.getLoginResponseData().getUserId());
        // Login data is read four times here and must be non-null. The transaction id joins user
        // id and marketplace user id with an underscore, for example "42_7", and the channel is
        // created by that id.
        AgentSupportChannel agentSupportChannel = new AgentSupportChannel.Builder().transactionId(CommonData.getLoginResponseData().getUserId()+"_"+CommonData.getLoginResponseData().getMarketplaceUserId()).otherUserEmail(CommonData.getLoginResponseData().getContactEmail())
                .groupingTags(list).initiatedByAgent(false).isCreateChannelByTransactionId(true).build();
        HippoConfig.getInstance().createAgentSupportChannel(activity, agentSupportChannel);
    }

    public static void openAdminChatHistory(Activity activity){
        HippoConfig.getInstance().openMerchantChat(activity);
    }

    /**
     * Both branches use the customer id as the other party and "<customerId>-<term>" as the title.
     * A freelance onboarding uses the PROJECT term and the id customer_project_user; any other
     * onboarding uses the ORDER term and the id job_customer_user.
     */
    public static void openCustomerChat(Activity activity, Order order) {
        if (UserUtil.isFreelanceOnboarding()) {
            HippoConfig.getInstance().openConversationFor(activity, String.valueOf(order.getCustomerId()), order.getCustomerId() + "-" + TextUtil.getTerminology().getPROJECT(), order.getCustomerId() + "_" +order.getProjectId() + "_" + order.getUserId());
        } else {
            HippoConfig.getInstance().openConversationFor(activity, String.valueOf(order.getCustomerId()), order.getCustomerId() + "-" + TextUtil.getTerminology().getORDER(), order.getJobId() + "_" + order.getCustomerId() + "_" + order.getUserId());
        }
    }


}
