package com.eltabex;

import android.app.Application;
import android.content.Context;

import com.eltabex.activities.FuguChatActivity;
import com.eltabex.database.CommonData;
import com.eltabex.fcm.PushHandler;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Push entry for the host's messaging service: tells the chat SDK's pushes from the app's own and
 * shows them. A chat push carries "notification_type": CHAT_MESSAGE (a chat an agent may answer
 * from the notification; disable_reply = 1 shows it without a reply action), ANNOUNCEMENT,
 * MISSED_CALL or VERIFY. A message for the chat open on screen is not shown.
 */
public class HippoNotificationConfig {
    public static final int CHAT_MESSAGE = 1;
    public static final int ANNOUNCEMENT = 2;
    public static final int MISSED_CALL = 3;
    public static final int VERIFY = 4;

    private int smallIcon;
    private boolean notificationSoundEnabled;
    private int priority;

    public boolean isHippoNotification(Application application, Map<String, String> data) {
        return data != null && data.containsKey("notification_type");
    }

    public void setSmallIcon(int smallIcon) {
        this.smallIcon = smallIcon;
    }

    public void setNotificationSoundEnabled(boolean notificationSoundEnabled) {
        this.notificationSoundEnabled = notificationSoundEnabled;
    }

    public void setPriority(int priority) {
        this.priority = priority;
    }

    public void showNotification(Context context, Map<String, String> data) {
        if (HippoApplication.getInstance().getUserData() == null) {
            return;
        }
        JSONObject json = new JSONObject(data);
        String customAttributes = data.get("custom_attributes");
        if (customAttributes != null) {
            try {
                json.put("custom_attributes", new JSONObject(customAttributes));
            } catch (JSONException ignored) {
                // not JSON: left as the text it came as
            }
        }
        PushHandler pushHandler = new PushHandler();
        int channelId = json.optInt("channel_id", -1);
        switch (json.optInt("notification_type")) {
            case CHAT_MESSAGE:
                if (channelId > 0 && channelId == FuguChatActivity.pushChannelId) {
                    return;
                }
                if (channelId > 0) {
                    CommonData.addNotificationChannel(channelId);
                }
                if (json.optInt("disable_reply", 0) == 1) {
                    pushHandler.notificationCustomerHelper(context, json, notificationSoundEnabled);
                } else {
                    pushHandler.notificationHelper(context, json, notificationSoundEnabled);
                }
                break;
            case ANNOUNCEMENT:
                pushHandler.notificationAnnouncementHelper(context, json, notificationSoundEnabled);
                break;
            case MISSED_CALL:
                pushHandler.notificationMissedCall(context, json);
                break;
            case VERIFY:
                pushHandler.notificationVerify(context, json);
                break;
            default:
                break;
        }
    }
}
