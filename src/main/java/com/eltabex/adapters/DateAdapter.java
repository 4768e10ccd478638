/*
 * Lists DateModel presets with a tick on the chosen one, keeping at most one chosen. A tap flips
 * the tapped row's state, clears every row, applies the flipped state again, redraws all rows and
 * only then calls OnAnayticsListener with the row's position and text. The list is shared with the
 * caller, which reads the choice from it.
 */
package com.eltabex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.callback.OnAnayticsListener;
import com.eltabex.databinding.LayoutDayItemBinding;
import com.eltabex.model.DateModel;

import java.util.ArrayList;

/**
 * Date presets of the chat filter. A tap toggles its row and clears every other one, then tells
 * the listener, which reads the new state from the same list.
 */
public class DateAdapter extends RecyclerView.Adapter<DateAdapter.ViewHolder> {

    private final ArrayList<DateModel> dateList;
    private final OnAnayticsListener listener;

    public DateAdapter(ArrayList<DateModel> dateList, OnAnayticsListener listener) {
        this.dateList = dateList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutDayItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(parent.getContext()),
                R.layout.layout_day_item, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        DateModel dateModel = dateList.get(position);
        holder.binding.tvDay.setText(dateModel.getText());
        // Visibility is set both ways because a recycled holder may still carry an earlier tick.
        holder.binding.ivTick.setVisibility(dateModel.isSelected() ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return dateList.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final LayoutDayItemBinding binding;

        ViewHolder(LayoutDayItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
            binding.getRoot().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The new state is computed before the clearing loop, which would otherwise
                    // make every tap a selection. Tapping the chosen row deselects it and leaves
                    // no row chosen.
                    boolean selected = !dateList.get(position).isSelected();
                    for (DateModel dateModel : dateList) {
                        dateModel.setSelected(false);
                    }
                    dateList.get(position).setSelected(selected);
                    // A full redraw is needed so the row that held the tick loses it, wherever
                    // that row is.
                    notifyDataSetChanged();
                    // The listener runs after the state change, so it sees the new choice.
                    listener.onClick(position, dateList.get(position).getText(), dateList.get(position).getText());
                }
            });
        }
    }
}
