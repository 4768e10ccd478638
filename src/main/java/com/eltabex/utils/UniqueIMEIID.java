package com.eltabex.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * The device id sent to the chat server: the platform's ANDROID_ID, or, where there is none, a
 * random id made once and kept for this install (a logout does not change it).
 */
public class UniqueIMEIID {
    private static final String PREFS = "hippo_device";
    private static final String KEY = "device_id";

    public static String getUniqueIMEIId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // ANDROID_ID can be null or empty on some devices; in that case the stored id is used.
        if (!TextUtils.isEmpty(androidId)) {
            return androidId;
        }
        // Preferences come from the application context, so every caller gets the same id;
        // clearing the app's data makes a new one.
        SharedPreferences preferences = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String deviceId = preferences.getString(KEY, null);
        if (deviceId == null) {
            deviceId = UUID.randomUUID().toString();
            // apply writes to disk in the background, but later reads in this process see the
            // value at once.
            preferences.edit().putString(KEY, deviceId).apply();
        }
        return deviceId;
    }
}
