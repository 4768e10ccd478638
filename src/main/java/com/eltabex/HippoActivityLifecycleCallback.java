package com.eltabex;

import android.app.Application;

/**
 * Puts the application's own activity lifecycle callbacks in place.
 */
public class HippoActivityLifecycleCallback {

    /**
     * Registers the application as its own lifecycle listener when it implements one.
     */
    public static void register(Application application) {
        if (application instanceof Application.ActivityLifecycleCallbacks) {
            application.registerActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) application);
        }
    }
}
