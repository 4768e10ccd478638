/*
 * Forwards error and debug messages to android.util.Log, with String.valueOf turning a null
 * message into "null".
 */
package com.example.yelomerchantappp.plugin;

/**
 * The app's log calls.
 */
public class Log {

    public static void e(String tag, String message) {
        android.util.Log.e(tag, String.valueOf(message));
    }

    public static void d(String tag, String message) {
        android.util.Log.d(tag, String.valueOf(message));
    }
}
