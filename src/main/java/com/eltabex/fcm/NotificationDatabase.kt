/*
 * Keeps, for each channel id, a list of stacked push notifications and the time of the latest one,
 * stored through Paper in the book named by CommonData.name. The lists are cached in
 * STACK_NOTIFICATIONS_MAP and loaded from storage only when that map is empty, while timestamps
 * are read from storage again before each change. Setting a channel's list also stamps its time,
 * and removing the list also drops its timestamp. A failure while reading or writing the lists
 * deletes the whole stored list entry.
 */
package com.eltabex.fcm

import com.eltabex.database.CommonData
import io.paperdb.Paper
import java.util.ArrayList
import java.util.TreeMap

object NotificationDatabase {
    private var STACK_NOTIFICATIONS_MAP: TreeMap<Int, ArrayList<PushNotification>> = TreeMap()
    private var NOTIFICATION_TIMESTAMP: TreeMap<Int, Long> = TreeMap()
    private var STACK_NOTIFICATIONS = "hippo_stack_notifications"
    private var HIPPO_NOTIFICATION_TIMESTAMP = "hippo_notification_timestamp"

    /**
     * Replaces the channel's list in the cache and writes the whole map; a null channelId or a
     * failed write deletes the stored lists instead.
     */
    fun setNotification(channelId: Int?, notificationsList: ArrayList<PushNotification>) {
        try {
            STACK_NOTIFICATIONS_MAP[channelId!!] = notificationsList
            Paper.book(CommonData.name).write(STACK_NOTIFICATIONS, STACK_NOTIFICATIONS_MAP)
        } catch (e: Exception) {
            Paper.book(CommonData.name).delete(STACK_NOTIFICATIONS)
        }
        updateNotiTimeStamp(channelId)
    }

    /**
     * Timestamps are read from storage first so the stored times of other channels are kept;
     * failures are ignored.
     */
    fun updateNotiTimeStamp(channelId: Int?) {
        try {
            NOTIFICATION_TIMESTAMP = getNotificationTime()
            NOTIFICATION_TIMESTAMP[channelId!!] = System.currentTimeMillis() // store the last notification time
            Paper.book(CommonData.name)
                .write(HIPPO_NOTIFICATION_TIMESTAMP, NOTIFICATION_TIMESTAMP)
        } catch (e: Exception) {

        }
    }

    fun getNotifications(channelId: Int?): ArrayList<PushNotification> {
        return try {
            // An empty cache triggers a storage read, so while nothing is stored this reads
            // storage again on every call.
            if (STACK_NOTIFICATIONS_MAP.isEmpty()) {
                STACK_NOTIFICATIONS_MAP = Paper.book(CommonData.name).read(
                    STACK_NOTIFICATIONS,
                    TreeMap<Int, ArrayList<PushNotification>>()
                )
            }
            // A channel with no entry yields an empty list.
            STACK_NOTIFICATIONS_MAP[channelId!!] ?: ArrayList()
        } catch (e: Exception) {
            Paper.book(CommonData.name).delete(STACK_NOTIFICATIONS)
            ArrayList()
        }
    }

    fun getNotificationTime(): TreeMap<Int, Long> {
        NOTIFICATION_TIMESTAMP =
            Paper.book(CommonData.name).read(HIPPO_NOTIFICATION_TIMESTAMP, TreeMap<Int, Long>())
        return NOTIFICATION_TIMESTAMP
    }

    /**
     * Despite the name, this removes the channel's timestamp rather than setting it.
     */
    fun updateNotificationTimeStamp(channelId: Int?) {
        try {
            val time = getNotificationTime()
            time.remove(channelId!!)
            Paper.book(CommonData.name).write(HIPPO_NOTIFICATION_TIMESTAMP, time)
        } catch (e: Exception) {

        }

    }


    fun removeNotifications(channelId: Int?) {
        try {
            if (!STACK_NOTIFICATIONS_MAP.isEmpty()) {
                STACK_NOTIFICATIONS_MAP.remove(channelId!!)
                Paper.book(CommonData.name).write(STACK_NOTIFICATIONS, STACK_NOTIFICATIONS_MAP)
            } else {
                val tempMap =
                    Paper.book(CommonData.name).read(STACK_NOTIFICATIONS, TreeMap<Int, ArrayList<PushNotification>>())
                if (tempMap.containsKey(channelId)) {
                    tempMap.remove(channelId!!)
                    Paper.book(CommonData.name).write(STACK_NOTIFICATIONS, tempMap)
                    STACK_NOTIFICATIONS_MAP = tempMap
                }
            }

        } catch (e: Exception) {
            Paper.book(CommonData.name).delete(STACK_NOTIFICATIONS)
        }
        // Runs even when the removal above failed.
        updateNotificationTimeStamp(channelId)
    }

}
