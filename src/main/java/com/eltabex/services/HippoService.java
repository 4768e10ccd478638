package com.eltabex.services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.eltabex.HippoApplication;

/**
 * Background service of the chat home: while it runs, the application's managers are
 * initialised (HippoApplication.onServiceStarted) and they are closed when it ends.
 */
public class HippoService extends Service {

    public static Intent createIntent(Context context) {
        return new Intent(context, HippoService.class);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        HippoApplication.getInstance().onServiceStarted();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY: if the process is killed, the system recreates the service, which runs
        // onCreate and so sets the managers up again.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        // Managers are closed before the superclass teardown, the reverse of onCreate's order.
        HippoApplication.getInstance().onServiceDestroy();
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service is only started, never bound.
        return null;
    }
}
