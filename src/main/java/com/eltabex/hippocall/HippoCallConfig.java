package com.eltabex.hippocall;

import android.app.Application;

/**
 * Entry of the SDK's call module (calls are not part of this build): the application hands it
 * the activity lifecycle listener that a running call would report to.
 */
public class HippoCallConfig {
    private static HippoCallConfig instance;
    private Application.ActivityLifecycleCallbacks callBackListener;

    /**
     * Made on first use; synchronized so two threads cannot each create one.
     */
    public static synchronized HippoCallConfig getInstance() {
        if (instance == null) {
            instance = new HippoCallConfig();
        }
        return instance;
    }

    /**
     * Holds one listener; a second call replaces the first.
     */
    public void setCallBackListener(Application.ActivityLifecycleCallbacks callBackListener) {
        this.callBackListener = callBackListener;
    }
}
