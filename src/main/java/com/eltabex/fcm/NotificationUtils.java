package com.eltabex.fcm;

import android.app.NotificationManager;
import android.content.Context;

/**
 * Notification tray helpers.
 */
public class NotificationUtils {

    /**
     * Removes the notification shown for the channel (chat notifications use the channel id).
     */
    public static void clearNotifications(Context context, int channelId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            // Cancels by id with no tag, so a notification posted with a tag under this id is not
            // removed.
            notificationManager.cancel(channelId);
        }
    }
}
