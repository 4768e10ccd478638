package com.example.yelomerchantappp.Utils;

import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

/**
 * Intents that hand a value on to another app.
 */
public class IntentUtil {

    /**
     * Opens the dialer with the number the text view shows, for the user to call.
     */
    public static void openPhoneDialer(TextView textView) {
        // ACTION_DIAL only fills in the number in the dialer, so no call permission is needed.
        // Only surrounding spaces are trimmed.
        textView.getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + textView.getText().toString().trim())));
    }
}
