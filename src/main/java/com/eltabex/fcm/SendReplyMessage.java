package com.eltabex.fcm;

import android.content.Context;

import com.eltabex.HippoApplication;
import com.eltabex.activities.FuguChatActivity;
import com.eltabex.database.CommonData;
import com.eltabex.helper.ConnectionManager;
import com.eltabex.model.LoginResponse.UserData;
import com.eltabex.utils.DateUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.UUID;

/**
 * Sends the agent's reply typed into a chat notification: it is published on the channel as the
 * agent's text message. On success the channel's notification is cleared; when the realtime
 * connection can't be had within CONNECT_TIMEOUT_MS (or no agent is logged in) the notification
 * becomes "Message sending failed!" with RETRY and CANCEL. Runs on a worker thread.
 */
public class SendReplyMessage {
    private static final long CONNECT_TIMEOUT_MS = 10000;
    private final Context context;

    public SendReplyMessage(Context context) {
        this.context = context;
    }

    /**
     * @param json    the push the reply answers (its channel_id)
     * @param message the reply text
     */
    public void sendMessage(JSONObject json, String message) {
        // -1 marks a push that has no channel_id; any id of 0 or less skips sending and goes
        // straight to the failed notification.
        int channelId = json.optInt("channel_id", -1);
        UserData userData = HippoApplication.getInstance().getUserData();
        // connect() is tried only after the cheap checks, so a missing agent or channel doesn't
        // wait out the timeout.
        if (userData == null || channelId <= 0 || !connect()) {
            new PushHandler().recreatePush(context, channelId, message);
            return;
        }
        try {
            // muid is a fresh random id on every call, so a retried reply goes out under a new
            // muid.
            JSONObject reply = new JSONObject()
                    .put("channel_id", channelId)
                    .put("user_id", userData.getUserId())
                    .put("full_name", userData.getFullName())
                    .put("user_type", FuguChatActivity.AGENT)
                    .put("message", message)
                    .put("message_type", FuguChatActivity.TEXT)
                    .put("muid", UUID.randomUUID().toString())
                    .put("date_time", DateUtils.getInstance().convertToUTC(new Date(), false));
            ConnectionManager.INSTANCE.publish("/" + channelId, reply);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The stored notifications, the tray entry and the channel's record are all removed under
        // the same channel id.
        NotificationDatabase.INSTANCE.removeNotifications(channelId);
        NotificationUtils.clearNotifications(context, channelId);
        CommonData.removeNotificationChannel(channelId);
    }

    /**
     * Waits for the realtime connection, making it when there is none.
     */
    private boolean connect() {
        ConnectionManager.INSTANCE.initFayeConnection();
        // With a 10000 ms limit and 100 ms sleeps, the connection is polled about 100 times before
        // giving up.
        long deadline = System.currentTimeMillis() + CONNECT_TIMEOUT_MS;
        while (!ConnectionManager.INSTANCE.isConnected()) {
            if (System.currentTimeMillis() > deadline) {
                return false;
            }
            try {
                Thread.sleep(100);
            } catch (InterruptedException e) {
                // An interrupt counts as a failure, so the reply becomes the failed notification.
                return false;
            }
        }
        return true;
    }
}
