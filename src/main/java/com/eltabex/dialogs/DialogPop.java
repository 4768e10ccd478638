/*
 * Builds styled AppCompat alert dialogs and reports button presses through two small callback
 * interfaces. The two-button popup keeps one dialog in a field and reuses it on later calls. The
 * note popup builds a new dialog each time and keeps it open until a non-blank note is entered.
 * Both apply a font from the app's assets to the message and buttons once the dialog is on screen.
 */
package com.eltabex.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;

import com.eltabex.R;
import com.eltabex.langs.Restring;
import com.eltabex.utils.Utils;

public class DialogPop {

    /**
     * Shared by every alertPopupWithTwoButton call on this instance; alertPopupWithEditText uses
     * its own local dialog instead.
     */
    private AlertDialog alertDialog;

    public void alertPopupWithTwoButton(Context context, String title, String message, String positiveText, String negativeText, final Callback callback) {
        // One listener serves both buttons and routes on the `which` constant, so callback must be
        // non-null when either button is pressed.
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                switch (which) {
                    case DialogInterface.BUTTON_NEGATIVE:
                        callback.onNegativeClick();
                        return;
                    case DialogInterface.BUTTON_POSITIVE:
                        callback.onPositiveClick();
                        return;
                    // Other buttons are ignored.
                    default:
                        return;
                }
            }
        };
        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        // A null or empty title leaves the dialog without a title bar text rather than an empty
        // one.
        if (!TextUtils.isEmpty(title)) {
            alert.setTitle(title);
        }
        alert.setMessage(message);
        alert.setPositiveButton(positiveText, listener);
        alert.setNegativeButton(negativeText, listener);
        // The first call creates the dialog and later calls reuse it, updating the message and the
        // button listener, so the title and button labels from the first call stay in place.
        if (this.alertDialog == null) {
            this.alertDialog = alert.create();
        } else {
            this.alertDialog.setMessage(message);
            this.alertDialog.setButton(DialogInterface.BUTTON_POSITIVE, positiveText, listener);
            this.alertDialog.setButton(DialogInterface.BUTTON_NEGATIVE, negativeText, listener);
        }
        // Dismissing first means a dialog already on screen is shown again with the new message,
        // rather than having show called on it twice.
        if (this.alertDialog.isShowing()) {
            this.alertDialog.dismiss();
        }
        this.alertDialog.show();
        // The font is loaded from assets on every call. Styling comes after show because the
        // message view and buttons are looked up in the dialog window, where they exist only once
        // shown; button1 is the positive button and button2 the negative one.
        Typeface proximanova = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Reg.ttf");
        TextView textView = (TextView) this.alertDialog.getWindow().findViewById(android.R.id.message);
        Button button = (Button) this.alertDialog.getWindow().findViewById(android.R.id.button1);
        Button button2 = (Button) this.alertDialog.getWindow().findViewById(android.R.id.button2);
        textView.setTypeface(proximanova);
        button.setTypeface(proximanova);
        button2.setTypeface(proximanova);
    }

    /**
     * Collects a free-text note: the trimmed text goes to onPositiveClick, while the negative
     * button calls onNegativeClick and closes the dialog as usual.
     */
    public void alertPopupWithEditText(Context context, String title, String message, String positiveText, String negativeText, final CallbackListener callback) {
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                if (which == DialogInterface.BUTTON_NEGATIVE) {
                    callback.onNegativeClick();
                }
            }
        };
        AlertDialog.Builder alert = new AlertDialog.Builder(context, R.style.AppCompatAlertDialogStyle);
        final LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        LinearLayout.LayoutParams parms = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        // 25dp of horizontal margin on each side, converted to pixels for the screen density by
        // Utils.dp2px.
        parms.setMargins(Utils.dp2px(context, 25), 0, Utils.dp2px(context, 25), 0);
        final EditText input = new EditText(context);
        input.setLayoutParams(parms);
        input.setInputType(InputType.TYPE_TEXT_FLAG_CAP_SENTENCES);
        input.setSingleLine(false);
        input.setHint(Restring.getString(context, R.string.close_reason));
        input.setMaxLines(4);
        layout.addView(input);

        if (!TextUtils.isEmpty(title)) {
            alert.setTitle(title);
        }
        alert.setMessage(message);
        // A null listener here only creates the positive button; its real click handling is
        // installed in onShow below.
        alert.setPositiveButton(positiveText, (DialogInterface.OnClickListener) null);
        alert.setNegativeButton(negativeText, listener);

        final AlertDialog alertDialog = alert.create();
        // The positive button gets its own listener so the dialog stays open while the note is empty
        alertDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // The button exists only after the dialog is shown, so the listener is attached in
                // onShow; setting it directly on the Button replaces the dialog's default
                // handling, which would otherwise dismiss it on every press.
                Button b = ((AlertDialog) alertDialog).getButton(AlertDialog.BUTTON_POSITIVE);
                b.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {

                        // The text is trimmed before the check, so "   " counts as empty and shows
                        // the toast, while "  done " passes "done" to the callback.
                        if (!TextUtils.isEmpty(input.getText().toString().trim())) {
                            // The dialog is closed once a valid note has been passed on.
                            callback.onPositiveClick(input.getText().toString().trim());
                            alertDialog.dismiss();
                        } else {
                            Toast.makeText(context, "Please enter note",
                                    Toast.LENGTH_LONG).show();
                        }
                    }
                });
            }
        });

        // With both set to false, back presses and outside touches cannot close the dialog, so
        // only its two buttons end it.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.setCancelable(false);
        alertDialog.setView(layout);
        alertDialog.show();
        Typeface proximanova = Typeface.createFromAsset(context.getAssets(), "fonts/ProximaNova-Reg.ttf");

        TextView textView = (TextView) alertDialog.getWindow().findViewById(android.R.id.message);
        Button button = (Button) alertDialog.getWindow().findViewById(android.R.id.button1);
        Button button2 = (Button) alertDialog.getWindow().findViewById(android.R.id.button2);

        textView.setTypeface(proximanova);
        // Unlike alertPopupWithTwoButton, this popup also recolors the message text.
        textView.setTextColor(ContextCompat.getColor(context, R.color.disable_text_color));

        button.setTypeface(proximanova);
        button2.setTypeface(proximanova);
    }

    public interface Callback {
        void onPositiveClick();

        void onNegativeClick();
    }

    /**
     * Receives the trimmed note, or the negative press, from alertPopupWithEditText.
     */
    public interface CallbackListener {
        void onPositiveClick(String text);

        void onNegativeClick();
    }
}
