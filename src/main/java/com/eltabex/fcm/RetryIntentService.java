package com.eltabex.fcm;

import android.app.IntentService;
import android.content.Intent;

import org.json.JSONObject;

/**
 * RETRY of a "Message sending failed!" notification: sends the message in its "json" extra
 * (channel_id and push_message) again.
 */
public class RetryIntentService extends IntentService {

    public RetryIntentService() {
        super("RetryIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // A missing or malformed "json" extra is caught here and nothing is sent.
        try {
            JSONObject json = new JSONObject(intent.getStringExtra("json"));
            // onHandleIntent runs on a worker thread, which sendMessage needs because it may block
            // for up to ten seconds while connecting.
            new SendReplyMessage(this).sendMessage(json, json.optString("push_message"));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
