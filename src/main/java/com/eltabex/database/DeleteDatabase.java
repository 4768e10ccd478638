package com.eltabex.database;

import android.os.AsyncTask;

import com.eltabex.HippoApplication;

/**
 * Deletes the SDK's SQLite database off the main thread.
 */
public class DeleteDatabase extends AsyncTask<Void, Void, Void> {

    @Override
    protected Void doInBackground(Void... voids) {
        // The helper is closed and dropped first, so no open connection holds the file being
        // deleted.
        AppDatabase.destroyInstance();
        // The name must match the one the helper opened.
        HippoApplication.getInstance().deleteDatabase(AppDatabase.DATABASE_NAME);
        return null;
    }
}
