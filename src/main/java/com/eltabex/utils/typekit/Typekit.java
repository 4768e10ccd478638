/*
 * Keeps a lazily created shared instance that holds fonts in a map keyed by name. createFromAsset
 * loads a typeface from the app's assets, and add stores it and returns the registry so calls can
 * chain.
 */
package com.eltabex.utils.typekit;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;
import java.util.Map;

/**
 * Registry of the SDK's fonts by name.
 */
public class Typekit {
    private static Typekit instance;
    private final Map<String, Typeface> fonts = new HashMap<>();

    public static synchronized Typekit getInstance() {
        if (instance == null) {
            instance = new Typekit();
        }
        return instance;
    }

    public static Typeface createFromAsset(Context context, String path) {
        return Typeface.createFromAsset(context.getAssets(), path);
    }

    public Typekit add(String name, Typeface typeface) {
        // Adding under a name that is already there replaces the earlier font.
        fonts.put(name, typeface);
        return this;
    }
}
