/*
 * Builds and posts Android notifications from push payloads given as JSONObject. Each public entry
 * point stores the sound preference in a shared field where it takes one, then hands the payload
 * to a private builder for one kind of push: chat messages with or without an inline reply,
 * announcements with an optional downloaded picture, missed calls, verification notices, and a
 * failed-send notice with retry and cancel buttons. Chat builders append each message to
 * NotificationDatabase under its channel, redraw the whole stored history, and post under the
 * channel id, so a channel keeps one tray entry. Every builder uses one shared Android
 * notification channel, creates it on Android O and later before posting, and hides the template's
 * right icon after building.
 */
package com.eltabex.fcm

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.media.AudioAttributes
import android.os.Build
import android.provider.Settings
import android.text.Html
import android.text.TextUtils
import android.view.View
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition
import com.eltabex.R
import com.eltabex.database.CommonData
import com.eltabex.datastructure.FuguAppConstant
import com.eltabex.utils.DateUtils
import com.eltabex.utils.PushIntentService
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import org.json.JSONObject

/**
 * Lint's NewApi check is silenced for the whole class; channel creation is guarded by an explicit
 * SDK_INT test for Android O, and the RemoteViews touch-up by a Lollipop test.
 */
@SuppressLint("NewApi")
class PushHandler : FuguAppConstant {
    /**
     * Single channel id for every notification posted here; on Android O and later the sound,
     * lights, vibration and importance come from the channel first created under this id.
     */
    val NOTIFICATION_CHANNEL_ID = "12001"
    /**
     * User-visible name of that shared channel.
     */
    val CHANNEL_ONE_NAME = "Default notification"
    /**
     * Key under which the REPLY action's RemoteInput stores typed text; Reply reads the text back
     * with its own KEY_REPLY, and both start as key_reply, so they must stay equal.
     */
    var KEY_REPLY = "key_reply"
    /**
     * Sent as the time extra to AudioPlay by playSound.
     */
    private val BK_SOUND_TIME = 15
    /**
     * Sound switch read by the builders rather than passed to them: only the three helper entry
     * points set it, so showMissedCall uses whatever value the last helper call left, false before
     * any call.
     */
    private var notificationSoundEnabled = false

    /**
     * Reads inline reply text back from the Intent delivered when the user answers through the
     * REPLY action built in showNewConversation.
     */
    object Reply {
        internal var KEY_REPLY = "key_reply"
        /**
         * getResultsFromIntent yields null when the intent carries no remote input results, and
         * then null is returned; otherwise the text under KEY_REPLY, or null if that key is
         * missing.
         */
        fun getReplyMessage(intent: Intent): CharSequence? {
            val remoteInput = RemoteInput.getResultsFromIntent(intent)
            return remoteInput?.getCharSequence(KEY_REPLY)
        }
    }

    /**
     * Entry point for chat pushes that offer an inline reply; the flag is stored before dispatch
     * because showNewConversation reads the field.
     */
    fun notificationHelper(context: Context, data: JSONObject, notificationSoundEnabled: Boolean) {
        this.notificationSoundEnabled = notificationSoundEnabled
        showNewConversation(context, data)
    }

    /**
     * Entry point for announcements: when custom_attributes.image.image_url is present, the
     * picture is downloaded before posting; otherwise the text-only announcement is posted at
     * once.
     */
    fun notificationAnnouncementHelper(context: Context, data: JSONObject, notificationSoundEnabled: Boolean) {
        this.notificationSoundEnabled = notificationSoundEnabled
        var image = ""
        // If custom_attributes or image is missing, the ?. chain yields null, the !! throws, and
        // the empty catch leaves image empty, so the payload falls back to a plain announcement; a
        // missing image_url gives the empty default directly.
        try {
            image = data.optJSONObject("custom_attributes")
                ?.optJSONObject("image")?.optString("image_url", "")!!
        } catch (e: Exception) {
        }
        if (!TextUtils.isEmpty(image)) bigImageNotifAsync(context, data, image) else showAnnouncement(
            context, data, null
        )
    }

    /**
     * Entry point for chat pushes shown without a reply action; otherwise it matches
     * notificationHelper.
     */
    fun notificationCustomerHelper(context: Context, data: JSONObject, notificationSoundEnabled: Boolean) {
        this.notificationSoundEnabled = notificationSoundEnabled
        showCustomerConversation(context, data)
    }

    /**
     * Posts a missed-call notice and leaves notificationSoundEnabled as it was.
     */
    fun notificationMissedCall(context: Context, data: JSONObject) {
        showMissedCall(context, data)
    }

    /**
     * Posts a verification notice; it takes no sound flag.
     */
    fun notificationVerify(context: Context, data: JSONObject) {
        showVerification(context, data)
    }

    /**
     * Replaces a channel's chat notification with a failed-send notice for sendingMessage. Title,
     * time, user, reply flag and label come from the first entry stored for the channel, so at
     * least one entry must exist; an empty list makes the [0] access throw.
     */
    fun recreatePush(context: Context, channelId: Int, sendingMessage: String) {
        val notifications =
            NotificationDatabase.getNotifications(channelId)
        val notification = notifications[0]
        // The rebuilt payload carries the fields of a conversation push, with the unsent text as
        // push_message and is_recreated set to true, and travels as the json extra of both the tap
        // and RETRY intents.
        val pushNotification = JSONObject()
        pushNotification.put("channel_id", notification.channelId)
        pushNotification.put("push_message", sendingMessage)
        pushNotification.put("title", notification.title)
        pushNotification.put("date_time", notification.dateTime)
        pushNotification.put("user_id", notification.userID)
        pushNotification.put("disable_reply", notification.disableReply)
        pushNotification.put("label", notification.label)
        pushNotification.put("is_recreated", true)

        val channelID = notification.channelId
        val time = notification.dateTime
        val icon = R.mipmap.ic_launcher

        val pendingIntent: PendingIntent?

        val intent = Intent(context, PushIntentService::class.java)
        intent.putExtra("json", pushNotification.toString())
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // The request code is the channel id, the same one showNewConversation uses for
        // PushIntentService, so both resolve to one PendingIntent and FLAG_UPDATE_CURRENT swaps
        // its extras for the rebuilt payload.
        pendingIntent = PendingIntent.getService(
            context, pushNotification.getLong("channel_id").toInt(), intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val builder = NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)

        val retryIntent = Intent(context, RetryIntentService::class.java)
        retryIntent.putExtra("json", pushNotification.toString())
        retryIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // RETRY and CANCEL target different services, so they stay separate PendingIntents even
        // though both reuse the channel id as request code.
        val retryPendingIntent = PendingIntent.getService(
            context, channelID, retryIntent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val cancelIntent = Intent(context, CancelIntentService::class.java)
        cancelIntent.putExtra("channel_id", channelID)
        // The same PendingIntent serves as the CANCEL button and the delete intent, so swiping the
        // notice away and tapping CANCEL send CancelIntentService the same channel id.
        val cancelIntentPendingIntent =
            PendingIntent.getService(
                context, channelID, cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        val action1 = NotificationCompat.Action.Builder(
            android.R.drawable.sym_action_chat, "RETRY",
            retryPendingIntent
        ).build()
        val action2 = NotificationCompat.Action.Builder(
            android.R.drawable.sym_action_chat, "CANCEL",
            cancelIntentPendingIntent
        ).build()

        // InboxStyle shows the unsent text as a single line in the expanded view.
        val style = NotificationCompat.InboxStyle()
        style.addLine(sendingMessage)
        builder.setContentTitle("Message sending failed!")
        builder.setContentIntent(pendingIntent)
        builder.setStyle(style)
        // The time is the stored message's date_time passed through DateUtils.convertToLocal and
        // parsed by getTimeMilliSec; an empty or unparsable value gives 0.
        builder.setWhen(getTimeMilliSec(DateUtils.getInstance().convertToLocal(time)))
        builder.setSmallIcon(R.mipmap.hippo_notif)
        // DEFAULT_SOUND only matters before Android O, and this notice requests it regardless of
        // notificationSoundEnabled.
        builder.setDefaults(Notification.DEFAULT_SOUND)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, icon))
        builder.setContentText(Html.fromHtml(sendingMessage))
        builder.priority = priority
        builder.setAutoCancel(true)
        builder.addAction(action1)
        builder.addAction(action2)
        builder.setDeleteIntent(cancelIntentPendingIntent)

        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Creating a channel whose id already exists does not change its importance, lights,
        // vibration or sound, so these settings take effect only when the first builder to run
        // creates the shared channel.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannelOne = NotificationChannel(
                NOTIFICATION_CHANNEL_ID, CHANNEL_ONE_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )

            notificationChannelOne.enableLights(true)
            notificationChannelOne.lightColor = Color.RED
            notificationChannelOne.enableVibration(true)
            // Alternating wait and vibrate durations in milliseconds, starting with a 100 ms wait.
            notificationChannelOne.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(notificationChannelOne)
        }
        val builtNotification = builder.build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // getIdentifier looks up the framework's right_icon view id in the android package and
            // returns 0 when the platform has none, which skips the touch-up.
            val rightIconId = context.resources.getIdentifier("right_icon", "id", android.R::class.java.`package`!!.name)
            if (rightIconId != 0) {
                // Hides the small right icon in each template view the built notification carries;
                // any exception is swallowed, so the notice is posted either way.
                try {
                    if (builtNotification.contentIntent != null) {
                        builtNotification.contentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                    if (builtNotification.headsUpContentView != null) {
                        builtNotification.headsUpContentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                    if (builtNotification.bigContentView != null) {
                        builtNotification.bigContentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        // Posting under the channel id replaces the chat notification for that channel, because
        // the conversation builders post under the same id.
        notificationManager.notify(channelID, builtNotification)
    }

    /**
     * Chat notification without a reply action: the new message is appended to the channel's
     * stored list, and every stored message is redrawn as one MessagingStyle conversation.
     */
    private fun showCustomerConversation(context: Context, json: JSONObject) {
        // A missing channel_id gives -1, and the message is then stored under -1.
        val channelID = json.optInt("channel_id", -1)
        val pushMessage = json.optString("new_message")
        val title = json.optString("title")
        val dateTime = json.optString("date_time")
        val userID = json.optInt("user_id", -1)
        val disableReply = json.optInt("disable_reply", 0)
        val label = json.optString("label", "User")
        // last_sent_by_full_name names the sender of every line, empty when absent.
        val botType = json.optString("last_sent_by_full_name", "")
        val icon = R.mipmap.ic_launcher
        var pendingIntent: PendingIntent?
        val intentNougat: Intent
        val notifications = ArrayList<PushNotification>()
        val notifications1 = NotificationDatabase.getNotifications(channelID)
        val pushNotification = PushNotification(
            channelID, pushMessage,
            dateTime, title, userID, disableReply, label
        )

        // The message is stored before the notification is built, so the loop below ends with it:
        // a store that held two earlier messages yields three lines.
        notifications1.add(pushNotification)
        NotificationDatabase.setNotification(channelID, notifications1)

        val cancelIntent = Intent(context, CancelIntentService::class.java)
        cancelIntent.putExtra("channel_id", channelID)
        val cancelIntentPendingIntent =
            PendingIntent.getService(
                context, channelID, cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )
        // A tap sends channel id, label, reply flag, user id and the raw payload to
        // PushIntentService.
        intentNougat = Intent(context, PushIntentService::class.java)
        intentNougat.putExtra("channelId", channelID)
        intentNougat.putExtra("label", label)
        intentNougat.putExtra("disable_reply", disableReply)
        intentNougat.putExtra("user_id", userID)
        intentNougat.putExtra("json", json.toString())
        // getLong throws JSONException when channel_id is absent, unlike optInt above; otherwise
        // the code equals channelID, giving one PendingIntent per channel whose extras
        // FLAG_UPDATE_CURRENT refreshes with each push.
        pendingIntent = PendingIntent.getService(
            context, json.getLong("channel_id").toInt(), intentNougat,
            PendingIntent.FLAG_UPDATE_CURRENT
        )
        val channelId = NOTIFICATION_CHANNEL_ID
        val builder = NotificationCompat.Builder(
            context, channelId
        )
        val noti = ArrayList<PushNotification>()
        for (i in notifications1.indices) {
            noti.add(notifications1[i])
        }
        val benchmarkCopy: CharSequence = title
        val userCopy: CharSequence = botType
        // The same name serves as the style's user and as the sender of every message.
        val person = Person.Builder()
            .setName(userCopy)
            .setIcon(null)
            .build()
        val style = NotificationCompat.MessagingStyle(person)
        var i = 0
        // Each stored message is added with the current time and the same sender, so the expanded
        // view lists the channel's history in storage order without individual times.
        while (i < noti.size) {
            val loopPerson = Person.Builder()
                .setName(userCopy)
                .setIcon(null)
                .build()
            style.addMessage(
                NotificationCompat.MessagingStyle.Message(
                    Html.fromHtml(noti[i].message),
                    Date().time,
                    loopPerson
                )
            )
            i++
        }
        // Both the conversation title and the content title come from the payload's title.
        style.conversationTitle = benchmarkCopy
        style.build()
        builder.setContentTitle(benchmarkCopy)
        builder.setContentIntent(pendingIntent)
        builder.setStyle(style)
        builder.setWhen(getTimeMilliSec(DateUtils.getInstance().convertToLocal(dateTime)))
        builder.setSmallIcon(R.mipmap.hippo_notif)
        // Before Android O sound is requested only when the caller enabled it; later the channel
        // sound, set below under the same condition, applies instead.
        if (notificationSoundEnabled) builder.setDefaults(Notification.DEFAULT_SOUND)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, icon))
        builder.setContentText(Html.fromHtml(pushMessage))
        builder.priority = priority
        builder.setAutoCancel(true)
        builder.setDeleteIntent(cancelIntentPendingIntent)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannelOne = NotificationChannel(
                NOTIFICATION_CHANNEL_ID, CHANNEL_ONE_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannelOne.enableLights(true)
            notificationChannelOne.lightColor = Color.RED
            // The sound is recorded only if this call is the one that first creates the channel;
            // an existing channel keeps the sound it was created with.
            if (notificationSoundEnabled) notificationChannelOne.setSound(
                Settings.System.DEFAULT_NOTIFICATION_URI,
                ringtoneAudioAttributes
            )
            notificationChannelOne.enableVibration(true)
            notificationChannelOne.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(notificationChannelOne)
        }
        val notification = builder.build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val rightIconId = context.resources.getIdentifier("right_icon", "id", android.R::class.java.`package`!!.name)
            if (rightIconId != 0) {
                try {
                    if (notification.contentIntent != null) {
                        notification.contentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                    if (notification.headsUpContentView != null) {
                        notification.headsUpContentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                    if (notification.bigContentView != null) {
                        notification.bigContentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        // Channel id as notification id, so each new message redraws the single entry for its
        // channel.
        notificationManager.notify(channelID, notification)
    }

    /**
     * Same flow as showCustomerConversation, plus an inline REPLY action.
     */
    private fun showNewConversation(context: Context, json: JSONObject) {
        val channelID = json.optInt("channel_id", -1)
        val pushMessage = json.optString("new_message")
        val title = json.optString("title")
        val dateTime = json.optString("date_time")
        val userID = json.optInt("user_id", -1)
        val disableReply = json.optInt("disable_reply", 0)
        val label = json.optString("label", "User")
        val botType = json.optString("last_sent_by_full_name", "")
        val icon = R.mipmap.ic_launcher
        val intentNougat: Intent
        val pendingIntent: PendingIntent?
        val notifications1 = ArrayList<PushNotification>()
        val allNotification =
            NotificationDatabase.getNotifications(channelID)
        val pushNotification = PushNotification(
            channelID, pushMessage,
            dateTime, title, userID, disableReply, label
        )
        // Stored first, so the history drawn below already contains this message.
        allNotification.add(pushNotification)
        NotificationDatabase.setNotification(channelID, allNotification)

        //        Intent
        val cancelIntent = Intent(context, CancelIntentService::class.java)
        cancelIntent.putExtra("channel_id", channelID)
        val cancelIntentPendingIntent =
            PendingIntent.getService(
                context, channelID, cancelIntent,
                PendingIntent.FLAG_UPDATE_CURRENT
            )

        //        intentNougat
        intentNougat = Intent(context, PushIntentService::class.java)
        intentNougat.putExtra("channelId", channelID)
        intentNougat.putExtra("label", label)
        intentNougat.putExtra("disable_reply", disableReply)
        intentNougat.putExtra("user_id", userID)
        intentNougat.putExtra("json", json.toString())
        pendingIntent = PendingIntent.getService(
            context, json.getLong("channel_id").toInt(), intentNougat,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        //        RemoteInput
        val remoteInput = RemoteInput.Builder(KEY_REPLY).setLabel("Enter your reply here").build()
        // The REPLY action reuses the tap PendingIntent, so typed text reaches PushIntentService
        // in that intent under KEY_REPLY, where Reply.getReplyMessage reads it;
        // setAllowGeneratedReplies lets the system offer suggested replies.
        val replyAction = NotificationCompat.Action.Builder(
            android.R.drawable.sym_action_chat, "REPLY",
            pendingIntent
        )
            .addRemoteInput(remoteInput)
            .setAllowGeneratedReplies(true)
            .build()
        val channelId = NOTIFICATION_CHANNEL_ID
        val builder = NotificationCompat.Builder(
            context, channelId
        )
        val noti = ArrayList<PushNotification>()
        for (i in allNotification.indices) {
            noti.add(allNotification[i])
        }
        val benchmarkCopy: CharSequence = title
        val userCopy: CharSequence = botType
        val person = Person.Builder()
            .setName(userCopy)
            .setIcon(null)
            .build()
        val style = NotificationCompat.MessagingStyle(person)
        var i = 0
        while (i < noti.size) {
            val loopPerson = Person.Builder()
                .setName(userCopy)
                .setIcon(null)
                .build()
            style.addMessage(
                NotificationCompat.MessagingStyle.Message(
                    Html.fromHtml(noti[i].message),
                    Date().time,
                    loopPerson
                )
            )
            i++
        }
        style.conversationTitle = benchmarkCopy
        style.build()
        builder.setContentTitle(benchmarkCopy)
        builder.setContentIntent(pendingIntent)
        builder.setStyle(style)
        builder.setWhen(getTimeMilliSec(DateUtils.getInstance().convertToLocal(dateTime)))
        builder.setSmallIcon(R.mipmap.hippo_notif)
        if (notificationSoundEnabled) builder.setDefaults(Notification.DEFAULT_SOUND)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, icon))
        builder.setContentText(Html.fromHtml(pushMessage))
        builder.priority = priority
        builder.setAutoCancel(true)
        builder.addAction(replyAction)
        builder.setDeleteIntent(cancelIntentPendingIntent)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannelOne = NotificationChannel(
                NOTIFICATION_CHANNEL_ID, CHANNEL_ONE_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannelOne.enableLights(true)
            notificationChannelOne.lightColor = Color.RED
            if (notificationSoundEnabled) notificationChannelOne.setSound(
                Settings.System.DEFAULT_NOTIFICATION_URI,
                ringtoneAudioAttributes
            )
            notificationChannelOne.enableVibration(true)
            notificationChannelOne.vibrationPattern =
                longArrayOf(100, 200, 300, 400, 500, 400, 300, 200, 400)
            notificationManager.createNotificationChannel(notificationChannelOne)
        }
        val notification = builder.build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val rightIconId = context.resources.getIdentifier("right_icon", "id", android.R::class.java.`package`!!.name)
            if (rightIconId != 0) {
                try {
                    if (notification.contentIntent != null) {
                        notification.contentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                    if (notification.headsUpContentView != null) {
                        notification.headsUpContentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                    if (notification.bigContentView != null) {
                        notification.bigContentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        // Same id rule as the other chat builder: one tray entry per channel.
        notificationManager.notify(channelID, notification)
    }

    /**
     * Stand-alone notice built from message, title and date_time; nothing is stored, and every
     * call gets a fresh notification id.
     */
    private fun showVerification(context: Context, json: JSONObject) {


        val message = json.optString("message")
        val title = json.optString("title")
        val time = json.optString("date_time")
        val icon = R.mipmap.ic_launcher

        val pendingIntent: PendingIntent?

        val intent = Intent(context, PushIntentService::class.java)
        intent.putExtra("json", json.toString())
        intent.putExtra("is_promotional", true)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Request code 112 is shared with showMissedCall, and both target the same service, so
        // they resolve to one PendingIntent; with FLAG_UPDATE_CURRENT the newest payload's extras
        // replace the earlier ones, and tapping any older notice of either kind delivers the
        // newest json.
        pendingIntent = PendingIntent.getService(
            context, 112, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder =
            NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
        builder.setContentTitle(title)
        builder.setContentIntent(pendingIntent)
        builder.setWhen(getTimeMilliSec(DateUtils.getInstance().convertToLocal(time)))
        builder.setSmallIcon(R.mipmap.hippo_notif)
        // Sound is always requested here before Android O; notificationSoundEnabled is not
        // consulted.
        builder.setDefaults(Notification.DEFAULT_SOUND)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, icon))
        builder.setContentText(Html.fromHtml(message))
        builder.priority = priority
        builder.setAutoCancel(true)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

        // No sound is set on the channel in this path, so a channel first created here has the
        // default notification sound that NotificationChannel starts with.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannelOne = NotificationChannel(
                NOTIFICATION_CHANNEL_ID, CHANNEL_ONE_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannelOne.enableLights(true)
            notificationChannelOne.lightColor = Color.RED
            notificationChannelOne.enableVibration(true)

            notificationManager.createNotificationChannel(notificationChannelOne)
        }

        val notification = builder.build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val rightIconId = context.resources.getIdentifier("right_icon", "id", android.R::class.java.`package`!!.name)
            if (rightIconId != 0) {
                try {
                    if (notification.contentIntent != null) {
                        notification.contentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                    if (notification.headsUpContentView != null) {
                        notification.headsUpContentView.setViewVisibility(
                            rightIconId,
                            View.INVISIBLE
                        )
                    }
                    if (notification.bigContentView != null) {
                        notification.bigContentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        // toInt keeps only the low 32 bits of the milliseconds, so the id may be negative; since
        // it changes every millisecond, earlier notices stay in the tray.
        notificationManager.notify(System.currentTimeMillis().toInt(), notification)
    }

    /**
     * Same as showVerification, except that a newly created channel gets the default notification
     * sound when notificationSoundEnabled is set.
     */
    private fun showMissedCall(context: Context, json: JSONObject) {


        val message = json.optString("message")
        val title = json.optString("title")
        val time = json.optString("date_time")
        val icon = R.mipmap.ic_launcher

        val pendingIntent: PendingIntent?

        val intent = Intent(context, PushIntentService::class.java)
        intent.putExtra("json", json.toString())
        intent.putExtra("is_promotional", true)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Same request code 112 and service as showVerification, so both notices share one
        // PendingIntent whose extras each new post replaces.
        pendingIntent = PendingIntent.getService(
            context, 112, intent,
            PendingIntent.FLAG_UPDATE_CURRENT
        )

        val builder =
            NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
        builder.setContentTitle(title)
        builder.setContentIntent(pendingIntent)
        builder.setWhen(getTimeMilliSec(DateUtils.getInstance().convertToLocal(time)))
        builder.setSmallIcon(R.mipmap.hippo_notif)
        builder.setDefaults(Notification.DEFAULT_SOUND)
        builder.setLargeIcon(BitmapFactory.decodeResource(context.resources, icon))
        builder.setContentText(Html.fromHtml(message))
        builder.priority = priority
        builder.setAutoCancel(true)
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannelOne = NotificationChannel(
                NOTIFICATION_CHANNEL_ID, CHANNEL_ONE_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannelOne.enableLights(true)
            notificationChannelOne.lightColor = Color.RED
            notificationChannelOne.enableVibration(true)
            if (notificationSoundEnabled) notificationChannelOne.setSound(
                Settings.System.DEFAULT_NOTIFICATION_URI,
                ringtoneAudioAttributes
            )
            notificationManager.createNotificationChannel(notificationChannelOne)
        }
        val notification = builder.build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val rightIconId = context.resources.getIdentifier("right_icon", "id", android.R::class.java.`package`!!.name)
            if (rightIconId != 0) {
                try {
                    if (notification.contentIntent != null) {
                        notification.contentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                    if (notification.headsUpContentView != null) {
                        notification.headsUpContentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                    if (notification.bigContentView != null) {
                        notification.bigContentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                } catch (ignored: Exception) {
                }
            }
        }

        // A time-based id, as for verification notices.
        notificationManager.notify(System.currentTimeMillis().toInt(), notification)
    }

    /**
     * Builder priority: NotificationManager.IMPORTANCE_MAX on Android N and later,
     * Notification.PRIORITY_HIGH before; on Android O and later the channel's IMPORTANCE_HIGH
     * decides how the notice is shown.
     */
    private val priority: Int
        get() = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) NotificationManager.IMPORTANCE_MAX else Notification.PRIORITY_HIGH

    /**
     * Starts the AudioPlay service with type 1 and BK_SOUND_TIME as time, only when
     * CommonData.isBkUser() returns true.
     */
    private fun playSound(context: Context) {
        if (CommonData.isBkUser()) {
            val intent = Intent(context, AudioPlay::class.java)
            intent.putExtra("type", 1)
            intent.putExtra("time", BK_SOUND_TIME)
            context.startService(intent)
        }
    }

    /**
     * Parses an ISO-style timestamp into epoch milliseconds. The trailing Z is a quoted literal,
     * so the text is read in the device's default time zone, not as UTC. An empty string or a
     * ParseException gives 0. A new SimpleDateFormat is made on each call, so no formatter
     * instance is shared between calls.
     */
    private fun getTimeMilliSec(timeStamp: String): Long {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
        try {
            if (!TextUtils.isEmpty(timeStamp)) {
                val date = simpleDateFormat.parse(timeStamp)
                return date.time
            }
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        return 0
    }

    /**
     * Built anew on each read; used only as the audio attributes of the shared channel's sound.
     */
    private val ringtoneAudioAttributes: AudioAttributes
        get() = AudioAttributes.Builder()
            .setContentType(AudioAttributes.CONTENT_TYPE_UNKNOWN)
            .setUsage(AudioAttributes.USAGE_NOTIFICATION_COMMUNICATION_INSTANT)
            .build()

    /**
     * Downloads the picture as a Bitmap with Glide and posts the announcement from the Glide
     * callbacks, so the notice appears only after the load ends; each callback ends in
     * showAnnouncement.
     */
    private fun bigImageNotifAsync(context: Context, json: JSONObject, content: String) {
        try {
            Glide.with(context)
                .asBitmap()
                .load(content)
                .into(object : CustomTarget<Bitmap>() {
                    // The downloaded picture is handed on and becomes the BigPictureStyle payload.
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        showAnnouncement(context, json, resource)
                    }

                    // When the image cannot be loaded, the announcement is posted without a picture.
                    override fun onLoadFailed(errorDrawable: Drawable?) {
                        showAnnouncement(context, json, null)
                    }

                    // Glide calls this when the target's request is cleared; it also posts the
                    // announcement without a picture.
                    override fun onLoadCleared(placeholder: Drawable?) {
                        showAnnouncement(context, json, null)

                    }
                })
        } catch (e: Exception) {
            // An exception thrown while starting the request falls back to a text-only
            // announcement.
            e.printStackTrace()
            showAnnouncement(context, json, null)
        }

    }

    /**
     * Posts an announcement with BigPictureStyle when a bitmap is given and BigTextStyle
     * otherwise; the notification id depends on channel_id.
     */
    private fun showAnnouncement(context: Context, json: JSONObject, bitmap: Bitmap?) {

        val message = json.optString("message")
        val title = json.optString("title")
        val time = json.optString("date_time")
        val icon = R.mipmap.ic_launcher

        val pendingIntent: PendingIntent?

        val intent = Intent(context, PushIntentService::class.java)
        intent.putExtra("json", json.toString())
        // is_announcement_push marks the tap intent for PushIntentService, in addition to the raw
        // payload.
        intent.putExtra("is_announcement_push", true)
        intent.flags =
            Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        // Whole seconds since the epoch, wrapped into the Int range: 4,294,967,300 seconds minus
        // twice Int.MAX_VALUE (4,294,967,294) gives a request code of 6.
        val reqCode = (Date().time / 1000L % Int.MAX_VALUE).toInt()
        // With flags 0, an existing PendingIntent with the same request code and service is
        // returned unchanged and keeps its first extras; the per-second code keeps announcements
        // posted in different seconds apart.
        pendingIntent = PendingIntent.getService(
            context, reqCode, intent,
            0
        )
        // Stays 0 when channel_id is absent and becomes -1 when it is present but not a number;
        // both lead to the time-based id at the end.
        var openChannelId = 0
        try {
            if (json.has("channel_id")) {
                openChannelId = json.optInt("channel_id", -1)

            }
        } catch (e: Exception) {
        }
        val builderContent =
            NotificationCompat.Builder(context, NOTIFICATION_CHANNEL_ID)
        builderContent.setContentTitle(title)
        builderContent.setContentIntent(pendingIntent)
        builderContent.setWhen(getTimeMilliSec(DateUtils.getInstance().convertToLocal(time)))
        builderContent.setSmallIcon(R.mipmap.hippo_notif)
        builderContent.setDefaults(Notification.DEFAULT_SOUND)
        builderContent.setLargeIcon(BitmapFactory.decodeResource(context.resources, icon))
        builderContent.setContentText(Html.fromHtml(message))
        builderContent.priority = priority
        builderContent.setAutoCancel(true)
        if (bitmap == null) {
            // Without a picture, BigTextStyle lets a long message expand to its full text.
            builderContent.setStyle(
                NotificationCompat.BigTextStyle().bigText(Html.fromHtml(message)))

        } else {
            // The downloaded picture replaces the launcher icon in the collapsed view;
            // bigLargeIcon(null) drops it in the expanded view, where the picture itself is shown.
            builderContent.setLargeIcon(bitmap)
            builderContent.setStyle(
                NotificationCompat.BigPictureStyle() // Provide the bitmap to be used as the payload for the BigPicture notification.
                    .bigPicture(bitmap) // Override the large icon when the big notification is shown.
                    .bigLargeIcon(null)
                    .setBigContentTitle(title) // Set the first line of text after the
                    // detail section in the big form of the template.
                    .setSummaryText(message)
            )
        }
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // This path sets no channel sound, so a channel first created here keeps the default sound
        // a new NotificationChannel has.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannelOne = NotificationChannel(
                NOTIFICATION_CHANNEL_ID, CHANNEL_ONE_NAME,
                NotificationManager.IMPORTANCE_HIGH
            )
            notificationChannelOne.enableLights(true)
            notificationChannelOne.lightColor = Color.RED
            notificationChannelOne.enableVibration(true)

            notificationManager.createNotificationChannel(notificationChannelOne)
        }

        val notification = builderContent.build()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            val rightIconId = context.resources.getIdentifier("right_icon", "id", android.R::class.java.`package`!!.name)
            if (rightIconId != 0) {
                try {
                    if (notification.contentIntent != null) {
                        notification.contentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                    if (notification.headsUpContentView != null) {
                        notification.headsUpContentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                    if (notification.bigContentView != null) {
                        notification.bigContentView.setViewVisibility(rightIconId, View.INVISIBLE)
                    }
                } catch (ignored: Exception) {
                }
            }
        }
        // A fallback id from the low 32 bits of the current time, so announcements without a
        // channel stay as separate entries.
        val id = System.currentTimeMillis().toInt()
        // A positive channel_id becomes the notification id, the same id the chat builders and
        // recreatePush post under, so an announcement for a channel replaces that channel's chat
        // notification, and a later chat push replaces the announcement.
        if (openChannelId > 0)
            notificationManager.notify(openChannelId, notification)
        else notificationManager.notify(id, notification)
    }
}
