/*
 * Receives Firebase Cloud Messaging pushes and routes each data payload one of three ways.
 * Payloads that HippoNotificationConfig recognises are displayed by that library. Otherwise, when
 * Foreground reports the app as foreground, the payload is sent as JSON in a local broadcast. In
 * every other case a system notification is built that opens SplashActivity with the same JSON.
 * Refreshed tokens are stored through CommonData.
 */
package com.example.yelomerchantappp.fcm;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.util.Log;

import androidx.core.app.NotificationCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.NotificationUtil;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.database.NotificationSoundConstant;
import com.example.yelomerchantappp.splash.activity.SplashActivity;
import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.eltabex.HippoNotificationConfig;

import java.util.Calendar;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyFirebaseMessagingService extends FirebaseMessagingService implements NotificationSoundConstant {

    private static final String TAG = "MyFirebaseMsgService";
    private static final String CHANNEL_DESC = "Firebase Cloud Messaging";
    private MediaPlayer mediaPlayer;


    /**
     * The Hippo check comes first, so a Hippo payload is handled by that library even when the app
     * is in the foreground and never reaches the broadcast or the local notification.
     */
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {


        Log.d(TAG, "From: " + remoteMessage.getFrom());
        Log.d(TAG, "FCM Notification Message: " + remoteMessage.getNotification());
        Log.d(TAG, "FCM ProfileData Message: " + remoteMessage.getData());

        Log.d(TAG, "FCM ProfileData Message:(TA)G " + remoteMessage.getData().get("message"));

        if (remoteMessage.getNotification() != null) {
            Log.d(TAG, "Message Notification Body: " + remoteMessage.getNotification().getBody());
        }

         Map<String, String> params = remoteMessage.getData();
        // Every data entry becomes a string-valued JSON field, and this one string is what
        // foreground receivers get under EXTRA_PUSH_DATA.
        JSONObject object = new JSONObject(remoteMessage.getData());
        Log.e("======", object.toString());

        HippoNotificationConfig hippoNotificationConfig = new HippoNotificationConfig();
        if (hippoNotificationConfig.isHippoNotification(getApplication(), remoteMessage.getData())) {

            hippoNotificationConfig.setSmallIcon(R.mipmap.ic_notif);
            hippoNotificationConfig.setNotificationSoundEnabled(true);
            hippoNotificationConfig.setPriority(NotificationCompat.PRIORITY_HIGH);
            hippoNotificationConfig.showNotification(getApplicationContext(), remoteMessage.getData());


        } else if (Foreground.get(getApplication()).isForeground()) { // app is in foreground, broadcast the push message
            // The intent has only an action and no component, so LocalBroadcastManager delivers it
            // just to receivers in this process registered for EVENT_PROJECT_POSTED.
            Intent pushNotification = new Intent();
            pushNotification.putExtra("EXTRA_PUSH_DATA", object.toString());

            pushNotification.setAction("EVENT_PROJECT_POSTED");
            LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);

        } else {    // app is in background, show the message as a notification
            try {
                sendNotification(params);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }

    }

    private void sendNotification(Map<String, String> params) throws JSONException {

        Intent intent = new Intent(this, SplashActivity.class);
        // The same JSON as the foreground broadcast, which HomeActivity reads back.
        intent.putExtra("EXTRA_PUSH_DATA", new JSONObject(params).toString());
        // NEW_TASK is required to start an activity from a service context, and CLEAR_TASK with
        // CLEAR_TOP discards the existing task so the app restarts from the splash screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);

        // The int cast keeps the low 32 bits of the current millisecond time, so it may be
        // negative. Because the request code differs per notification, FLAG_UPDATE_CURRENT does
        // not overwrite the extras of an earlier pending notification.
        PendingIntent pendingIntent = PendingIntent.getActivity(this
                , (int) Calendar.getInstance().getTimeInMillis() /* Request code */, intent,
                PendingIntent.FLAG_UPDATE_CURRENT);

        getString(NotificationUtil.getChannelId());

        // When "socket_type" is absent or not a number the default sound is used. Values 2 to 10
        // pick a specific sound, and any other number falls back to the default.
        int soundRes = R.raw.notif;
        try {
            soundRes = getNotificationSound(Integer.parseInt(params.get("socket_type")));
        } catch (NumberFormatException e) {
            Log.e(TAG, "Invalid socket_type: " + params.get("socket_type"));
        }
        // This builds an android.resource URI that addresses the raw resource by its numeric id.
        Uri sound = Uri.parse("android.resource://" + getPackageName() + "/" + soundRes);

        String text = params.get("text");

        // When a job_id is present, it is appended after the empty_space and hash strings. For
        // example, job_id "42" puts hash followed by 42 at the end of the text.
        if (params.get("job_id") != null) {
            text = params.get("text") + getString(R.string.empty_space) + getString(R.string.hash) + params.get("job_id");
        }
        // This channel id must match the one registered below, or Android O and later will not
        // post the notification.
        NotificationCompat.Builder notificationBuilder =
                new NotificationCompat.Builder(this, getString(R.string.notification_channel_id))
                        .setLargeIcon(BitmapFactory.decodeResource(this.getResources(), R.mipmap.ic_launcher))
                        .setSmallIcon(R.mipmap.ic_notif)
                        .setStyle(new NotificationCompat.BigTextStyle().bigText(text))
                        .setContentTitle(params.get("title"))
                        .setContentText(text)
                        .setAutoCancel(true)
                        .setSound(sound)
                        .setContentIntent(pendingIntent);
        notificationBuilder.setAutoCancel(true);
        // The LED blinks red, on for 1000 ms and off for 300 ms.
        notificationBuilder.setLights(Color.RED, 1000, 300);
        notificationBuilder.setDefaults(NotificationCompat.DEFAULT_VIBRATE);

        NotificationManager notificationManager =
                (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        // Notification Channel is required for Android O and above
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {

            AudioAttributes attributes = new AudioAttributes.Builder()
                    .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                    .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                    .build();

            // Once a channel with this id exists, Android keeps its original sound and importance,
            // so on Android O and later the per-message sound only takes effect when the channel
            // is first created.
            NotificationChannel channel = new NotificationChannel(getString(R.string.notification_channel_id), getString(R.string.app_name), NotificationManager.IMPORTANCE_DEFAULT);
            channel.enableVibration(true);
            channel.setDescription(CHANNEL_DESC);
            channel.setShowBadge(true);
            channel.canShowBadge();
            channel.setSound(sound, attributes);
            // The pattern alternates off and on durations in milliseconds: wait 100, vibrate 200,
            // pause 300, vibrate 400, pause 500.
            channel.setVibrationPattern(new long[]{100, 200, 300, 400, 500});

            if (notificationManager != null) {
                notificationManager.createNotificationChannel(channel);
            }
        }
        // The notification id is also taken from the clock, so each push is posted as a separate
        // notification and does not replace the previous one.
        notificationManager.notify((int) Calendar.getInstance().getTimeInMillis() /* ID of notification */, notificationBuilder.build());
    }

    /**
     * Firebase calls this when the registration token is created or rotated.
     */
    @Override
    public void onNewToken(String s) {
        Log.d(TAG, "Refreshed token: " + s);
        // Kept for the device_token that the login calls send.
        CommonData.saveDeviceToken(s);
        sendRegistrationToServer(s);
    }

    private void sendRegistrationToServer(String token) {
        // The token is not sent anywhere.
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    /**
     * This maps a socket_type number to a raw sound resource. For example, 10 gives alert, while
     * 1, 0, negative numbers and 11 all fall through to notif.
     */
    public static int getNotificationSound(int position) {
        switch (position) {
            case 2:
                return R.raw.noti2;
            case 3:
                return R.raw.noti3;
            case 4:
                return R.raw.noti4;

            case 5:
                return R.raw.noti5;
            case 6:
                return R.raw.noti6;

            case 7:
                return R.raw.noti7;
            case 8:
                return R.raw.noti8;

            case 9:
                return R.raw.noti9;
            case 10:
                return R.raw.alert;

            default:
                return R.raw.notif;

        }

    }


}
