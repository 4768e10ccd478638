package com.eltabex.utils;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells a list adapter that its loading row was added (position is the new size) or removed
 * (position is where it was).
 */
public class ProgressBarDisplayRunnable implements Runnable {
    private final RecyclerView.Adapter<?> adapter;
    private boolean insert;
    private int position;

    public ProgressBarDisplayRunnable(RecyclerView.Adapter<?> adapter) {
        this.adapter = adapter;
    }

    public void setInsert(boolean insert) {
        this.insert = insert;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    @Override
    public void run() {
        if (insert) {
            // Insert receives the new size, so the new last row is at size - 1: a size of 11
            // notifies index 10.
            adapter.notifyItemInserted(position - 1);
        } else {
            // Remove receives the row's own index.
            adapter.notifyItemRemoved(position);
        }
    }
}
