/*
 * Holds the empty-result row of a RecyclerView list, looking up its tvNoResult text view once when
 * the holder is built.
 */
package com.example.yelomerchantappp.base.adapterViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;

public class NoResultViewHolder extends RecyclerView.ViewHolder {

    public TextView tvNoResult;

    public NoResultViewHolder(View view) {
        super(view);
        this.tvNoResult = (TextView) view.findViewById(R.id.tvNoResult);
    }
}
