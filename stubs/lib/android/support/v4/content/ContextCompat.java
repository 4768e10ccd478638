/*
 * Stand-in for the old support library's ContextCompat (com.android.support:support-v4, which no
 * registry serves), as far as the image picker library (multipicker) calls it: hands on to
 * androidx.
 */
package android.support.v4.content;

import android.content.Context;

public class ContextCompat {

    public static int checkSelfPermission(Context context, String permission) {
        return androidx.core.content.ContextCompat.checkSelfPermission(context, permission);
    }
}
