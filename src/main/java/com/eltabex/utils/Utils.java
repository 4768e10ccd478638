package com.eltabex.utils;

import android.content.Context;
import android.os.SystemClock;
import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.util.Patterns;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.eltabex.R;

import java.text.DecimalFormat;
import java.text.NumberFormat;

/**
 * Small helpers of the chat screens.
 */
public class Utils {
    /**
     * The last accepted tap is shared by every caller, so a tap on any button within a second of
     * an accepted tap elsewhere is also refused.
     */
    private static final long CLICK_INTERVAL = 1000;
    private static long lastClickTime;

    /**
     * True when the tap may go on; false for a second tap within a second of the last one.
     */
    public static boolean preventMultipleClicks() {
        long now = SystemClock.elapsedRealtime();
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        // Only accepted taps move the window. With taps every 0.6 s, the ones at 0 and 1.2 s pass
        // and the one at 0.6 s is refused.
        lastClickTime = now;
        return true;
    }

    public static int dp2px(Context context, int dp) {
        // The cast drops the fraction. For example, 3 dp at density 1.5 is 4.5 px, which becomes
        // 4.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /**
     * The part of a file name or url after its last dot, or "" when there is none.
     */
    public static String getExtension(String path) {
        if (TextUtils.isEmpty(path) || path.lastIndexOf('.') < 0) {
            return "";
        }
        // Only the last dot counts: "a.tar.gz" gives "gz", and a name ending in a dot gives "".
        return path.substring(path.lastIndexOf('.') + 1);
    }

    /**
     * Amounts with two decimals, e.g. 12.5 as "12.50".
     */
    public static NumberFormat getMoneyDecimalFormat() {
        // Each call returns a new format, so a caller may change or keep it without touching
        // anyone else's.
        return new DecimalFormat("0.00");
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }

    /**
     * Shows a message that may carry HTML, with its links in the app's colour and clickable.
     */
    public static void setColor(Context context, TextView textView, String message) {
        textView.setText(TextUtils.isEmpty(message) ? "" : Html.fromHtml(message));
        textView.setLinkTextColor(ContextCompat.getColor(context, R.color.colorPrimary));
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
