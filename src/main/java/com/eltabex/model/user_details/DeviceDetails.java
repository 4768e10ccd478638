package com.eltabex.model.user_details;

import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.annotations.SerializedName;
import com.eltabex.HippoApplication;

/**
 * Describes this device and app build; getDeviceDetails() is sent as JSON text in device_details.
 */
public class DeviceDetails {
    private Details deviceDetails;

    /**
     * Throws when the app's own package can't be looked up for its version name.
     */
    public DeviceDetails(int appVersion) throws PackageManager.NameNotFoundException {
        HippoApplication app = HippoApplication.getInstance();
        deviceDetails = new Details();
        // The version code comes from the caller. Only the name is read from the installed
        // package.
        deviceDetails.appVersionCode = appVersion;
        // Flags 0 ask for basic package info only, which is enough for versionName. versionName
        // can still be null if the build sets none.
        deviceDetails.appVersionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
        deviceDetails.manufacturer = Build.MANUFACTURER;
        deviceDetails.model = Build.MODEL;
        deviceDetails.osVersion = Build.VERSION.RELEASE;
    }

    public Details getDeviceDetails() {
        return deviceDetails;
    }

    /**
     * The package-private fields are set only by the enclosing constructor. Gson writes them under
     * the snake_case keys.
     */
    public static class Details {
        @SerializedName("app_version_code")
        int appVersionCode;
        @SerializedName("app_version_name")
        String appVersionName;
        @SerializedName("manufacturer")
        String manufacturer;
        @SerializedName("model")
        String model;
        @SerializedName("os_version")
        String osVersion;
    }
}
