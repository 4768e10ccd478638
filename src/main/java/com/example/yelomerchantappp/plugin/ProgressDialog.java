/*
 * Keeps at most one non-cancelable spinner dialog app-wide in a static field, shown over a given
 * activity and closed from anywhere.
 */
package com.example.yelomerchantappp.plugin;

import android.app.Activity;
import android.app.Dialog;
import android.widget.ProgressBar;

/**
 * The one loading dialog shown while a request runs.
 */
public class ProgressDialog {

    private static Dialog dialog;

    public static void show(Activity activity) {
        // Closes any earlier dialog first, so a second show replaces it rather than stacking
        // another.
        dismiss();
        if (activity == null || activity.isFinishing()) return;
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        dialog.setCancelable(false);
        dialog.show();
    }

    public static void dismiss() {
        try {
            if (dialog != null && dialog.isShowing()) dialog.dismiss();
        } catch (Exception ignored) {
        }
        dialog = null;
    }
}
