/*
 * Shows key and value pairs through a data-bound layout; each row is an array holding the key at
 * index 0 and the value at index 1. The collapsed flag changes only the reported item count, so
 * collapsing hides the trailing rows without touching the list. showData switches the flag and
 * redraws.
 */
package com.eltabex.adapters;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.databinding.CustomAttributeBinding;

import java.util.List;

/**
 * Visitor info as key and value rows. Collapsed, only the first rows show; "show more" expands it.
 */
public class CustomAttributeAdapter extends RecyclerView.Adapter<CustomAttributeAdapter.ViewHolder> {

    /**
     * Collapsed, 5 rows show as 2, and 1 row shows as 1.
     */
    private static final int COLLAPSED_ROWS = 2;

    private final List<String[]> rows;
    /**
     * The adapter starts collapsed, so the first layout shows at most COLLAPSED_ROWS rows.
     */
    private boolean collapsed = true;

    public CustomAttributeAdapter(List<String[]> rows) {
        this.rows = rows;
    }

    /**
     * True shows the collapsed list, false every row.
     */
    public void showData(boolean collapsed) {
        this.collapsed = collapsed;
        // The whole list is notified because the item count itself changes between the two modes.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        CustomAttributeBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.custom_attribute, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Each row array must hold at least two elements, the key and the value.
        holder.binding.tvKey.setText(rows.get(position)[0]);
        holder.binding.tvValue.setText(rows.get(position)[1]);
    }

    @Override
    public int getItemCount() {
        return collapsed ? Math.min(COLLAPSED_ROWS, rows.size()) : rows.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final CustomAttributeBinding binding;

        ViewHolder(CustomAttributeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
