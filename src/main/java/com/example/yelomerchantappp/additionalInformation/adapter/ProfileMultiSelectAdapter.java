/*
 * Binds one checkbox per option, ticked when the selected list contains that option. The adapter
 * changes the caller's selected list in place. Each change sends a fresh copy together with the
 * label and position the adapter was built with, so one listener shared by several fields can tell
 * which field changed.
 */
package com.example.yelomerchantappp.additionalInformation.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.additionalInformation.callback.CheckboxClickListener;

import java.util.ArrayList;

/**
 * The options of one multi-select field as checkboxes. Each tick or untick updates the selected
 * list and hands a copy of it to the listener with the field's label and position.
 */
public class ProfileMultiSelectAdapter extends RecyclerView.Adapter<ProfileMultiSelectAdapter.ViewHolder> {

    private final ArrayList<String> options;
    /**
     * This is the list that was passed in, not a copy, so ticks and unticks change it directly.
     */
    private final ArrayList<String> selected;
    private final CheckboxClickListener listener;
    private final String label;
    /**
     * This is the field's position in the parent form, not a row in this adapter.
     */
    private final int position;

    public ProfileMultiSelectAdapter(ArrayList<String> options, ArrayList<String> selected,
                                     CheckboxClickListener listener, String label, int position) {
        this.options = options;
        this.selected = selected;
        this.listener = listener;
        this.label = label;
        this.position = position;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkboxes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int i) {
        final String option = options.get(i);
        // The listener is cleared first so that setChecked on a recycled holder does not fire the
        // previous row's listener and change the selection.
        holder.cbMulitSelect.setOnCheckedChangeListener(null);
        holder.cbMulitSelect.setText(option);
        holder.cbMulitSelect.setChecked(selected.contains(option));
        holder.cbMulitSelect.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    selected.add(option);
                } else {
                    selected.remove(option);
                }
                // With options [A, B, C] and A selected, ticking C sends [A, C], and unticking A
                // then sends [C]. A copy goes out, so the listener can keep it without seeing
                // later edits.
                listener.onCheckboxClicked(new ArrayList<>(selected), label, position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return options.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox cbMulitSelect;

        ViewHolder(View itemView) {
            super(itemView);
            cbMulitSelect = itemView.findViewById(R.id.cbMulitSelect);
        }
    }
}
