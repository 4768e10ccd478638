/*
 * with creates an instance whose button labels default to the platform's OK and Cancel. The
 * setters chain, and show builds and displays an AlertDialog whose buttons call the callback when
 * one is set. The displayed dialog is kept in a static field, so dismiss acts on the dialog shown
 * last by any instance, not only by this one.
 */
package com.example.yelomerchantappp.Utils.dialog;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * A question with a positive and a negative button. The dialog shown last can be dismissed
 * through any instance.
 */
public class DoubleBtnDialog {

    /**
     * This field is static, so each show overwrites it, and it still refers to a closed dialog
     * until the next show.
     */
    private static AlertDialog shown;
    private final Activity activity;
    private String message, positive, negative;
    private OnActionPerformed callback;

    private DoubleBtnDialog(Activity activity) {
        this.activity = activity;
        // The labels are read from the activity at construction, so the setters only need to be
        // called for other texts.
        positive = activity.getString(android.R.string.ok);
        negative = activity.getString(android.R.string.cancel);
    }

    public static DoubleBtnDialog with(Activity activity) {
        return new DoubleBtnDialog(activity);
    }

    public DoubleBtnDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public DoubleBtnDialog setOptionPositive(String positive) {
        this.positive = positive;
        return this;
    }

    public DoubleBtnDialog setOptionNegative(String negative) {
        this.negative = negative;
        return this;
    }

    public DoubleBtnDialog setCallback(OnActionPerformed callback) {
        this.callback = callback;
        return this;
    }

    public void show() {
        shown = new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(positive, (dialog, which) -> {
                    if (callback != null) callback.positive();
                })
                .setNegativeButton(negative, (dialog, which) -> {
                    if (callback != null) callback.negative();
                })
                .show();
    }

    public void dismiss() {
        // The isShowing check skips a dialog that a button or the back key has already closed.
        if (shown != null && shown.isShowing()) shown.dismiss();
    }

    public interface OnActionPerformed {
        void positive();

        void negative();
    }
}
