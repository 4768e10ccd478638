/*
 * Holds the text and delete icon of the shared filter chip layout, looked up once per inflated
 * row. The fields are package-visible so both filter adapters can write them directly on every
 * bind.
 */
package com.example.yelomerchantappp.filter.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;

/**
 * One chosen filter value: its text and the button that removes it.
 */
class FilterChipViewHolder extends RecyclerView.ViewHolder {

    TextView tvChipText;
    ImageView ivDeleteChip;

    FilterChipViewHolder(@NonNull View itemView) {
        super(itemView);
        tvChipText = itemView.findViewById(R.id.tvChipText);
        ivDeleteChip = itemView.findViewById(R.id.ivDeleteChip);
    }
}
