package com.eltabex.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/**
 * Watches a search field: once it holds at least the threshold count of characters and typing
 * has paused for the wait threshold (ms), the query is run; shorter text shows all data again.
 */
public class SearchViewNetworkQueryHelper {

    public interface SearchCallbacks {
        void performQuery(String query);

        void showAllData();

        void showLoader();
    }

    /**
     * Posts run on the main looper, so the callbacks run on the UI thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final SearchCallbacks callbacks;
    private int suggestCountThreshold = 1;
    private long suggestWaitThreshold = 500;
    private Runnable pending;

    public SearchViewNetworkQueryHelper(EditText searchView, SearchCallbacks callbacks) {
        this.callbacks = callbacks;
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimmed, so text of only spaces falls under the threshold.
                onQueryChanged(s.toString().trim());
            }
        });
    }

    public void setSuggestCountThreshold(int suggestCountThreshold) {
        this.suggestCountThreshold = suggestCountThreshold;
    }

    public void setSuggestWaitThreshold(long suggestWaitThreshold) {
        this.suggestWaitThreshold = suggestWaitThreshold;
    }

    private void onQueryChanged(final String query) {
        if (pending != null) {
            // Each change cancels the query still waiting, so only text that stays unchanged for
            // the wait threshold is searched.
            handler.removeCallbacks(pending);
            pending = null;
        }
        // With the default threshold of 1, only empty text shows all data, and no query is posted
        // for it.
        if (query.length() < suggestCountThreshold) {
            callbacks.showAllData();
            return;
        }
        pending = () -> {
            // Cleared first, so a later change doesn't try to remove a runnable that has already
            // run.
            pending = null;
            callbacks.showLoader();
            callbacks.performQuery(query);
        };
        handler.postDelayed(pending, suggestWaitThreshold);
    }
}
