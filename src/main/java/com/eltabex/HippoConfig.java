package com.eltabex;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.eltabex.activities.FuguChatActivity;
import com.eltabex.activities.HomeActivity;
import com.eltabex.activities.LoginApi;
import com.eltabex.activities.MerchantActivity;
import com.eltabex.callback.LoginApiCallBack;
import com.eltabex.database.CommonData;
import com.eltabex.helper.ConnectionManager;
import com.eltabex.langs.FetchLanguageData;
import com.eltabex.model.Conversation;
import com.eltabex.model.CreateConversationResponse;
import com.eltabex.model.LoginResponse.LoginResponse;
import com.eltabex.model.LoginResponse.UserData;
import com.eltabex.retrofit.APIError;
import com.eltabex.retrofit.CommonParams;
import com.eltabex.retrofit.ResponseResolver;
import com.eltabex.retrofit.RestClient;
import com.eltabex.utils.ConfigMode;

import org.json.JSONArray;

import io.paperdb.Paper;

/**
 * Entry of the chat SDK for the host app: it starts the SDK for the app's agent (server choice,
 * agent login, realtime connection, unread count, language) and opens the chat screens.
 */
public class HippoConfig {
    private static HippoConfig instance;
    private HippoConfigAttributes attributes;
    private Activity activity;
    private AnnouncementCount announcementCountListener;
    private boolean isHippoInit;
    private boolean hideBackBtn;

    private HippoConfig() {
    }

    /**
     * The SDK once initHippoConfig has run, else null.
     */
    public static HippoConfig getInstance() {
        return instance;
    }

    /**
     * Starts the SDK: environment "live" picks the live chat server and any other the dev one,
     * then the agent is logged in. A session kept from before makes the SDK usable at once
     * (callback.hasData()); the login then refreshes it (success, or onError / failed).
     */
    public static void initHippoConfig(Activity activity, HippoConfigAttributes attributes, final LoginCallback callback) {
        if (instance == null) {
            instance = new HippoConfig();
        }
        instance.activity = activity;
        instance.attributes = attributes;
        instance.isHippoInit = false;
        HippoApplication.getInstance().initializeServerURL("live".equalsIgnoreCase(attributes.getEnvironment()) ? ConfigMode.LIVE : ConfigMode.DEV);
        if (attributes.getDeviceToken() != null) {
            Paper.book(CommonData.name).write("device_token", attributes.getDeviceToken());
        }
        if (HippoApplication.getInstance().getUserData() != null) {
            instance.isHippoInit = true;
            callback.hasData();
        }
        LoginApi.INSTANCE.login(activity, attributes, new LoginApiCallBack() {
            @Override
            public void onApiSuccess(LoginResponse loginRes) {
                instance.isHippoInit = true;
                instance.subscribeChannels();
                LoginApi.INSTANCE.getAgentTotalUnreadCount();
                String lang = instance.attributes.getLang();
                if (!TextUtils.isEmpty(lang) && !lang.equals(CommonData.getCurrentLang())) {
                    FetchLanguageData.INSTANCE.fetchLanguage(lang);
                }
                callback.success();
            }

            @Override
            public void onErrorMessage(LoginResponse loginRes) {
                callback.onError();
            }

            @Override
            public void onApiFailed(APIError error) {
                callback.failed();
            }

            @Override
            public void singleBtnUpdateWindow(LoginResponse loginRes) {
            }

            @Override
            public void showUpdateWindowTwoBtns(LoginResponse loginRes) {
            }
        }, false, true);
    }

    /**
     * Connects to the realtime server with the agent's own channel and the business's refresh
     * and migration channels.
     */
    private void subscribeChannels() {
        UserData userData = HippoApplication.getInstance().getUserData();
        ConnectionManager.INSTANCE.initFayeConnection();
        if (userData == null || TextUtils.isEmpty(userData.getUserChannel())) {
            return;
        }
        ConnectionManager.INSTANCE.subScribeChannel("/" + userData.getUserChannel());
        ConnectionManager.INSTANCE.subScribeChannel("/" + userData.getAppSecretKey() + "/agentsRefresh");
        ConnectionManager.INSTANCE.subScribeChannel("/" + userData.getAppSecretKey() + "/agentRefresh");
        ConnectionManager.INSTANCE.subScribeChannel("/" + userData.getAppSecretKey() + "/userMigration");
    }

    public HippoConfigAttributes getAttributes() {
        return attributes;
    }

    public Activity getActivity() {
        return activity;
    }

    public boolean isHippoInit() {
        return isHippoInit;
    }

    public boolean isHideBackBtn() {
        return hideBackBtn;
    }

    public AnnouncementCount getAnnouncementCountListener() {
        return announcementCountListener;
    }

    /**
     * Hears the number of channels with unread announcements after each login.
     */
    public void setAnnouncementCountListener(AnnouncementCount announcementCountListener) {
        this.announcementCountListener = announcementCountListener;
    }

    /**
     * The language chosen for the SDK's texts, else the one the app started it with.
     */
    public String getCurrentLanguage() {
        String lang = CommonData.getCurrentLang();
        return TextUtils.isEmpty(lang) && attributes != null ? attributes.getLang() : lang;
    }

    /**
     * Opens the agent's chat home (the inbox).
     */
    public void openMainScreen(Activity activity) {
        if (signedOut()) return;
        activity.startActivity(new Intent(activity, HomeActivity.class));
    }

    /**
     * Opens the merchant's support chats.
     */
    public void openMerchantChat(Activity activity) {
        if (signedOut()) return;
        subscribeChannels();
        activity.startActivity(new Intent(activity, MerchantActivity.class));
    }

    /**
     * Opens the chat with a customer for one transaction (e.g. an order), making the channel the
     * first time.
     *
     * @param userUniqueKey the customer's key
     * @param channelName   the label the channel is shown under
     * @param transactionId what the channel is found by
     */
    public void openConversationFor(Activity activity, String userUniqueKey, String channelName, String transactionId) {
        if (signedOut()) return;
        CommonParams params = new CommonParams.Builder()
                .add("access_token", HippoApplication.getInstance().getUserData().getAccessToken())
                .add("transaction_id", transactionId)
                .add("user_unique_key", userUniqueKey)
                .add("channel_name", channelName)
                .build();
        openConversation(activity, params);
    }

    /**
     * Opens the support chat with another agent or admin, found or made by its transaction id.
     */
    public void createAgentSupportChannel(Activity activity, AgentSupportChannel channel) {
        if (signedOut()) return;
        CommonParams params = new CommonParams.Builder()
                .add("access_token", HippoApplication.getInstance().getUserData().getAccessToken())
                .add("transaction_id", channel.getTransactionId())
                .add("other_user_email", channel.getOtherUserEmail())
                .add("grouping_tags", new JSONArray(channel.getGroupingTags()).toString())
                .add("initiated_by_agent", channel.isInitiatedByAgent() ? 1 : 0)
                .add("create_channel_by_transaction_id", channel.isCreateChannelByTransactionId() ? 1 : 0)
                .build();
        openConversation(activity, params);
    }

    /**
     * True once a refusal (402/403) ended the chat session: the chat screens need its agent.
     */
    private boolean signedOut() {
        return HippoApplication.getInstance().getUserData() == null;
    }

    private void openConversation(final Activity activity, CommonParams params) {
        RestClient.getApiInterface().createConversation(params.getMap()).enqueue(new ResponseResolver<CreateConversationResponse>(activity, true, true) {
            @Override
            public void success(CreateConversationResponse response) {
                Intent intent = new Intent(activity, FuguChatActivity.class);
                intent.putExtra("conversation", new Gson().toJson(response.getData(), Conversation.class));
                activity.startActivity(intent);
            }

            @Override
            public void failure(APIError error) {
            }
        });
    }

    /**
     * Logs the agent out of the SDK: the chat server is told (it ends the agent's session and
     * device token), then the realtime connection is closed and its data wiped.
     */
    public void logoutHippo(Context context) {
        if (!signedOut()) {
            RestClient.getApiInterface().logout(new CommonParams.Builder()
                    .add("access_token", HippoApplication.getInstance().getUserData().getAccessToken())
                    .build().getMap()).enqueue(new ResponseResolver<LoginResponse>() {
                @Override
                public void success(LoginResponse loginResponse) {
                }

                @Override
                public void failure(APIError error) {
                }
            });
        }
        HippoApplication.getInstance().logout(context instanceof Activity ? (Activity) context : null);
        isHippoInit = false;
    }
}
