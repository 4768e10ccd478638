/*
 * One helper exists per process. getAppDataBase creates it on first use and returns the same
 * object after that. destroyInstance closes it and empties the slot, so the next call opens a new
 * one. Both methods lock on the class, so they cannot interleave.
 */
package com.eltabex.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The SDK's SQLite database "hippo_agent", opened by the repositories; it holds no tables yet.
 */
public class AppDatabase extends SQLiteOpenHelper {
    public static final String DATABASE_NAME = "hippo_agent";
    private static AppDatabase instance;

    private AppDatabase(Context context) {
        // Built on the application context, so the cached helper holds no activity; the schema
        // version is 1.
        super(context.getApplicationContext(), DATABASE_NAME, null, 1);
    }

    public static synchronized AppDatabase getAppDataBase(Context context) {
        if (instance == null) {
            instance = new AppDatabase(context);
        }
        return instance;
    }

    static synchronized void destroyInstance() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
