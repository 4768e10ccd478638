package com.example.yelomerchantappp.Utils;

import android.os.Build;

/**
 * The device fields sent with a login.
 */
public class DeviceUtil {

    public static String getDeviceName() {
        // Manufacturer and model joined by one space.
        return Build.MANUFACTURER + " " + Build.MODEL;
    }

    public static String getDeviceVersion() {
        // The user-visible release string, not the API level.
        return Build.VERSION.RELEASE;
    }
}
