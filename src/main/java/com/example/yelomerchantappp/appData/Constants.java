/*
 * Maps the app's own error states to string resource ids. The text is looked up from a context
 * only when it is asked for, so it comes in the context's current language.
 */
package com.example.yelomerchantappp.appData;

import android.content.Context;

import com.example.yelomerchantappp.R;

/**
 * Texts shown for the app's own error states.
 */
public interface Constants {

    enum StatusDescription {
        PARSING_ERROR(R.string.parse_exception);

        private final int message;

        StatusDescription(int message) {
            this.message = message;
        }

        public String getMessage(Context context) {
            return context.getString(message);
        }
    }
}
