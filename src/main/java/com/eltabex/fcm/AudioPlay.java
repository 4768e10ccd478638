/*
 * A started service that plays the default notification ringtone on each start unless it is
 * already sounding, and schedules its own stop on the main thread after the requested number of
 * seconds; destroying it cancels pending stops and silences the tone.
 */
package com.eltabex.fcm;

import android.app.Service;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

/**
 * Plays the notification sound for "time" seconds (extra), then stops itself.
 */
public class AudioPlay extends Service {
    private Ringtone ringtone;
    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A missing intent or extra gives zero, so the stop is posted with no delay.
        int seconds = intent != null ? intent.getIntExtra("time", 0) : 0;
        if (ringtone == null) {
            ringtone = RingtoneManager.getRingtone(this, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION));
        }
        if (ringtone != null && !ringtone.isPlaying()) {
            ringtone.play();
        }
        // Each start posts another stop without removing earlier ones, so whichever is due first
        // ends the service; starts asking for 10 s and then 3 s stop it after 3 s.
        handler.postDelayed(this::stopSelf, seconds * 1000L);
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        if (ringtone != null) {
            ringtone.stop();
        }
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
