package com.example.yelomerchantappp.appData;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

/**
 * Runtime permissions.
 */
public class AppManager {

    private static final AppManager INSTANCE = new AppManager();

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /**
     * True when the permission is already granted; otherwise it is asked for (with the rationale
     * shown first when the user refused before) and the answer comes to onRequestPermissionsResult.
     */
    public boolean askUserToGrantPermission(Activity activity, String permission, String rationale, int requestCode) {
        // When this returns true, the caller can go ahead at once.
        if (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED) {
            return true;
        }
        // This is true only after an earlier refusal that did not choose "don't ask again", so a
        // first request shows no toast.
        if (ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)) {
            Toast.makeText(activity, rationale, Toast.LENGTH_SHORT).show();
        }
        // The result arrives later under requestCode. The false return does not mean the request
        // was refused.
        ActivityCompat.requestPermissions(activity, new String[]{permission}, requestCode);
        return false;
    }
}
