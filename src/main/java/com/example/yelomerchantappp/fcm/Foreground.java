package com.example.yelomerchantappp.fcm;

import android.app.ActivityManager;
import android.app.Application;

/**
 * Tells whether the app is in front of the user, from the importance the system gives its
 * process (a visible screen makes it IMPORTANCE_FOREGROUND), so it holds from the first push on.
 */
public class Foreground {

    private static Foreground instance;

    /**
     * The application argument is not used. All callers share one instance.
     */
    public static Foreground get(Application application) {
        if (instance == null) {
            instance = new Foreground();
        }
        return instance;
    }

    public boolean isForeground() {
        // getMyMemoryState fills the given info for this process. Nothing is cached, so each call
        // reads the current importance.
        ActivityManager.RunningAppProcessInfo processInfo = new ActivityManager.RunningAppProcessInfo();
        ActivityManager.getMyMemoryState(processInfo);
        // Only IMPORTANCE_FOREGROUND counts, so a process kept alive by a foreground service alone
        // reads as not in front.
        return processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
    }
}
