package com.eltabex.utils.loadingBox;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.widget.ProgressBar;

import com.eltabex.R;

/**
 * The blocking loader shown while a request runs; one at a time.
 */
public class LoadingBox {
    /**
     * Holds the dialog, and through it its activity, until hide() runs.
     */
    private static Dialog dialog;

    /**
     * Shows the loader over the activity, replacing one that is still up; nothing is shown over a
     * missing or finishing activity.
     */
    public static void showOn(Activity activity) {
        // Hidden first so a second showOn never drops the older dialog while it is still showing.
        hide();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        dialog = new Dialog(activity);
        dialog.setContentView(new ProgressBar(activity));
        // Back cannot close it; only hide() does.
        dialog.setCancelable(false);
        if (dialog.getWindow() != null) {
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.getWindow().getAttributes().windowAnimations = R.style.Animations_LoadingDialogFade;
        }
        dialog.show();
    }

    public static void hide() {
        if (dialog != null) {
            try {
                dialog.dismiss();
            } catch (Exception ignored) {
                // the activity under it is already gone
            }
            // Cleared even when dismiss threw, so the next call does not retry a dead dialog.
            dialog = null;
        }
    }
}
