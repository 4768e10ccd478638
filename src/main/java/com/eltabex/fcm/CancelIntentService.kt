/*
 * When started with a channel_id extra, removes that channel's stored notifications, its shown
 * notifications and its CommonData channel entry.
 */
package com.eltabex.fcm

import android.app.IntentService
import android.content.Intent
import com.eltabex.database.CommonData

// Clears the stored and shown notifications of the channel passed in the intent
class CancelIntentService : IntentService("MyService") {
    override fun onHandleIntent(intent: Intent?) {
        val channelId = intent?.getIntExtra("channel_id", -1)
        // A missing extra gives -1, so only positive channel ids are cleared.
        if (channelId != null && channelId > 0) {
            clearNotification(channelId)
        }
    }
    private fun clearNotification(channelId: Int) {
        try {
            NotificationDatabase.removeNotifications(channelId)
            NotificationUtils.clearNotifications(this,channelId )
            CommonData.removeNotificationChannel(channelId)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }
}
