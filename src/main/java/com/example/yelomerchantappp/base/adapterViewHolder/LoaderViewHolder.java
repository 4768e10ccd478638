/*
 * Holds the loading row of a RecyclerView list, looking up its tvLoading text view once when the
 * holder is built.
 */
package com.example.yelomerchantappp.base.adapterViewHolder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;

public class LoaderViewHolder extends RecyclerView.ViewHolder {

    public TextView tvLoading;

    public LoaderViewHolder(View view) {
        super(view);
        this.tvLoading = (TextView) view.findViewById(R.id.tvLoading);
    }
}
