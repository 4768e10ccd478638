/*
 * Builds and shows an AlertDialog with an optional title, a message and one button whose label
 * defaults to the platform's OK. The setters chain, and the button calls the callback when one is
 * set. Nothing keeps a reference to the shown dialog, so only its button closes it.
 */
package com.example.yelomerchantappp.Utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A message with one button.
 */
public class SingleBtnDialog {

    private final Activity activity;
    private String heading, message, positive;
    private OnActionPerformed callback;

    /**
     * The default label is read from the activity here, so setOptionPositive is needed only for
     * another text.
     */
    private SingleBtnDialog(Activity activity) {
        this.activity = activity;
        positive = activity.getString(android.R.string.ok);
    }

    public static SingleBtnDialog with(Activity activity) {
        return new SingleBtnDialog(activity);
    }

    public SingleBtnDialog setHeading(String heading) {
        this.heading = heading;
        return this;
    }

    public SingleBtnDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public SingleBtnDialog setOptionPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public SingleBtnDialog setCallback(OnActionPerformed callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        new AlertDialog.Builder(activity)
                .setTitle(heading)
                .setMessage(message)
                .setCancelable(false)
                .setPositiveButton(positive, (dialog, which) -> {
                    // With no callback, the button only closes the dialog.
                    if (callback != null) callback.positive();
                })
                .show();
    }

    public interface OnActionPerformed {
        void positive();
    }
}
