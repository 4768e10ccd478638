/*
 * Handles taps and inline replies on chat push notifications on a background worker.
 * onHandleIntent reads the push payload from the "json" string extra. A non-empty reply text from
 * PushHandler.Reply is sent through SendReplyMessage, and an announcement flag routes to
 * handleAnnouncementPush. Otherwise a Conversation is built from the payload and handed to the
 * chat screen, to the launcher activity, or to a local "notification_tapped" broadcast. Routing
 * depends on static state read from HippoConfig, HippoApplication and
 * FuguChatActivity.pushChannelId.
 */
package com.eltabex.utils;

import android.app.IntentService;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.google.gson.Gson;
import com.eltabex.HippoApplication;
import com.eltabex.HippoConfig;
import com.eltabex.activities.CampaignActivity;
import com.eltabex.activities.FuguChatActivity;
import com.eltabex.database.CommonData;
import com.eltabex.datastructure.MessageMode;
import com.eltabex.datastructure.MessageType;
import com.eltabex.fcm.NotificationDatabase;
import com.eltabex.fcm.NotificationUtils;
import com.eltabex.fcm.PushHandler;
import com.eltabex.fcm.SendReplyMessage;
import com.eltabex.model.Conversation;

import org.json.JSONObject;

public class PushIntentService extends IntentService {

    private static final String TAG = "PushIntentService";

    public PushIntentService() {
        super("PushIntentService");
    }

    /**
     * IntentService runs this on its worker thread, one queued intent at a time. Any parsing
     * failure is caught and logged and leaves intent1 null, so nothing is started. For example, a
     * payload without "chat_type" makes getInt throw before any intent is built.
     */
    @Override
    protected void onHandleIntent(@Nullable Intent intent) {

        String message = (String) PushHandler.Reply.INSTANCE.getReplyMessage(intent);
        // Reply text takes priority. When it is present, the payload is used only to address the
        // reply, and no screen is opened.
        if (!TextUtils.isEmpty(message)) {
            Log.d(TAG, "Message := " + message);
            try {
                String jsonString = intent.getStringExtra("json");
                JSONObject json = new JSONObject(jsonString);
                SendReplyMessage sendReplyMessage = new SendReplyMessage(this);
                sendReplyMessage.sendMessage(json, message);
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }

        Intent intent1 = null;
        try {
            String jsonString = intent.getStringExtra("json");
            JSONObject json = new JSONObject(jsonString);
            boolean isAnnouncementPush = intent.getBooleanExtra("is_announcement_push", false);
            if (isAnnouncementPush) {
                handleAnnouncementPush(json);
                return;
            }

            // A missing channel_id becomes -1. Unless FuguChatActivity.pushChannelId is positive,
            // this fails the obtainedChannelId > 0 test below, so the launcher path is taken
            // instead of opening the chat screen.
            int obtainedChannelId = json.optInt("channel_id", -1);
            int userId = json.optInt("user_id", -1);
            int disableReply = json.optInt("disable_reply", 0);
            int chatType = json.getInt("chat_type");
            String label = json.optString("label", "User");
            boolean isRecreated = json.optBoolean("is_recreated", false);

            // For chat_type 2, a missing channel_type makes getInt throw. The catch below then
            // ends the handling with no activity started.
            if (json.getInt("chat_type") == 2) {
                json.getInt("channel_type");
            }
            Conversation notification = new Conversation();
            notification.setChannelId(obtainedChannelId);
            notification.setChatType(chatType);
            notification.setLabel(label);

            // Only a recreated push carries its message text into the Conversation.
            if (isRecreated) {
                String messageData = json.optString("push_message");
                Log.e(TAG, "messageData = " + messageData);
                notification.setPushMessage(messageData);
            }

            notification.setUserId(userId);
            notification.setStatus(MessageMode.OPEN_CHAT.getOrdinal());
            notification.setDisableReply(disableReply);

            // When HippoConfig is absent or not initialised, or no user data is stored, the chat
            // screen is not opened directly. Instead the launcher activity is started with the
            // startChatActivity flag and the Conversation serialized as JSON.
            if (HippoConfig.getInstance() == null || HippoApplication.getInstance().getUserData() == null || !HippoConfig.getInstance().isHippoInit()) {

                // SDK not ready: start the app's launcher activity instead
                intent1 = getPackageManager().getLaunchIntentForPackage(getPackageName());
                intent1.putExtra("startChatActivity", true);
                intent1.putExtra("conversation", new Gson().toJson(notification, Conversation.class));
            } else {
                intent1 = new Intent(PushIntentService.this, FuguChatActivity.class);

                if (chatType == MessageType.P2P_CHAT.getOrdinal()) {
                    intent1.putExtra("is_p2p_chat", true);
                } else {
                    intent1.putExtra("is_p2p_chat", false);
                }

                // A positive pushChannelId sends the Conversation as a local "notification_tapped"
                // broadcast and returns, so no new activity is started.
                if (FuguChatActivity.pushChannelId > 0) {
                    Intent tapped = new Intent("notification_tapped");
                    tapped.putExtra("conversation", new Gson().toJson(notification, Conversation.class));
                    LocalBroadcastManager.getInstance(this).sendBroadcast(tapped);
                    return;
                } else if (obtainedChannelId > 0) {
                    intent1 = new Intent(PushIntentService.this, FuguChatActivity.class);
                    intent1.putExtra("conversation", new Gson().toJson(notification, Conversation.class));
                    // Starting an activity from a service context requires FLAG_ACTIVITY_NEW_TASK.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                } else {
                    intent1 = getPackageManager().getLaunchIntentForPackage(getPackageName());
                    intent1.putExtra("startChatActivity", true);
                    intent1.putExtra("conversation", new Gson().toJson(notification, Conversation.class));
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // intent1 is still null here when parsing threw before any intent was assigned.
        if (intent1 != null) {
            startActivity(intent1);
        }
    }

    /**
     * Opens CampaignActivity with the announcement text when HippoConfig exists. Otherwise only
     * the launcher activity is started, with the announcement flag but without the message.
     * NEW_TASK is needed from a service, and CLEAR_TOP closes any activities above an existing
     * CampaignActivity in its task.
     */
    private void handleAnnouncementPush(JSONObject json) {
        if (HippoConfig.getInstance() != null) {
            Intent intent1 = new Intent(this, CampaignActivity.class);
            intent1.putExtra("is_promotional_push", true);
            intent1.putExtra("is_announcement_push", true);
            intent1.putExtra("dataMessage", json.optString("message"));
            intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent1);
        } else {
            Intent intent1 = getPackageManager().getLaunchIntentForPackage(getPackageName());
            intent1.putExtra("is_announcement_push", true);
            startActivity(intent1);
        }
    }

    /**
     * Removes a channel's notifications from NotificationDatabase, then from the shown
     * notifications, then from CommonData. An exception at any step skips the later steps and is
     * only logged.
     */
    private void clearNotification(int channelId) {
        try {
            NotificationDatabase.INSTANCE.removeNotifications(channelId);
            NotificationUtils.clearNotifications(this, channelId);
            CommonData.removeNotificationChannel(channelId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
