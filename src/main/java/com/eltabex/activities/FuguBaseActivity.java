package com.eltabex.activities;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

/**
 * Base of the chat screens: a toolbar with a back arrow and a title, and the network check they
 * make before each request.
 */
public class FuguBaseActivity extends AppCompatActivity {

    /**
     * Makes the toolbar the action bar, with the back arrow shown and the given title.
     */
    public void setToolbar(Toolbar toolbar, String title) {
        // This must come first: getSupportActionBar below returns the bar of this toolbar only
        // after it is set.
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        updateToolbar(toolbar, title);
    }

    /**
     * Changes only the title of a toolbar already set up.
     */
    public void updateToolbar(Toolbar toolbar, String title) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(title);
        } else {
            // With no action bar, the title goes on the toolbar itself.
            toolbar.setTitle(title);
        }
    }

    /**
     * True only when an active network exists and is connected.
     */
    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service counts as no network.
        NetworkInfo activeNetworkInfo = cm != null ? cm.getActiveNetworkInfo() : null;
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
