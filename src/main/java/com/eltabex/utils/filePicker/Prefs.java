package com.eltabex.utils.filePicker;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's shared preferences ("hippo_prefs").
 */
public class Prefs {
    private final SharedPreferences preferences;

    private Prefs(Context context) {
        // Uses the application context, so a Prefs that is kept around does not hold on to an
        // activity.
        preferences = context.getApplicationContext().getSharedPreferences("hippo_prefs", Context.MODE_PRIVATE);
    }

    public static Prefs with(Context context) {
        return new Prefs(context);
    }

    /**
     * Removes every preference the SDK stored; used when the agent's data is wiped.
     */
    public void removeAll() {
        // apply() writes to disk in the background, but the in-memory values are gone at once.
        preferences.edit().clear().apply();
    }
}
