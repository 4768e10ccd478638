package com.eltabex.langs;

import android.content.Context;

import com.eltabex.HippoApplication;
import com.eltabex.database.CommonData;

import java.util.HashMap;

import io.paperdb.Paper;

/**
 * The SDK's texts: a text the server sent for the chosen language (keyed by the string's resource
 * name) wins over the app's own string resource.
 */
public class Restring {
    private static final String KEY = "hippo_strings";
    private static HashMap<String, String> strings;

    /**
     * Keeps the server's texts; null keeps the ones held so far.
     */
    public static void saveStrings(HashMap<String, String> data) {
        if (data == null) {
            return;
        }
        // Copied, so later changes to the caller's map do not alter the texts held or written.
        strings = new HashMap<>(data);
        Paper.book(CommonData.name).write(KEY, strings);
    }

    /**
     * The text of the string resource; a null context reads the resources of the application.
     */
    public static String getString(Context context, int resId) {
        Context resources = context != null ? context : HippoApplication.getInstance();
        if (strings == null) {
            // Read lazily at first use and after clear(); an empty map when nothing was saved.
            strings = Paper.book(CommonData.name).read(KEY, new HashMap<String, String>());
        }
        // Keyed by resource entry name, so R.string.hello looks up "hello"; server keys must match
        // the resource names.
        String text = strings.get(resources.getResources().getResourceEntryName(resId));
        return text != null ? text : resources.getString(resId);
    }

    /**
     * Forgets the texts held in memory, as the store they were read from is wiped.
     */
    public static void clear() {
        strings = null;
    }
}
