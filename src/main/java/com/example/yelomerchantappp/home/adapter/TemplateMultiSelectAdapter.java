/*
 * The constructor copies any list value from the TemplateData into selectedValues as strings, then
 * installs that list as the field's value. Later clicks add or remove option texts in that one
 * list, so the field's value changes without another setValue call. Checkbox state on each bind is
 * derived from the list, not stored per row.
 */
package com.example.yelomerchantappp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.home.model.checkoutTemplate.TemplateData;

import java.util.ArrayList;

/**
 * Lists the options of a multi-select field as checkboxes. The checked options are kept as the
 * field's value, an ArrayList of the option texts, which the order screen reads back.
 */
public class TemplateMultiSelectAdapter extends RecyclerView.Adapter {

    private ArrayList<Object> options;
    /**
     * This list becomes the field's value, so every add or remove here is visible to whoever reads
     * templateData.getValue().
     */
    private ArrayList<String> selectedValues = new ArrayList<>();

    public TemplateMultiSelectAdapter(TemplateData templateData, String label, int position) {
        options = (ArrayList<Object>) templateData.getOption();
        // Options already chosen (a list value) stay chosen; any other value starts empty.
        if (templateData.getValue() instanceof ArrayList) {
            for (Object value : (ArrayList<?>) templateData.getValue()) {
                // String.valueOf makes stored values comparable with the option texts used in
                // bind; a stored number 2 becomes "2" and matches an option "2".
                selectedValues.add(String.valueOf(value));
            }
        }
        // This runs for every value, so a non-list value is replaced by the (empty) list rather
        // than kept.
        templateData.setValue(selectedValues);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyMultiSelectViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkboxes, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final String option = String.valueOf(options.get(holder.getAdapterPosition()));
        final CheckBox cbMultiSelect = ((MyMultiSelectViewHolder) holder).cbMultiSelect;
        cbMultiSelect.setText(option);
        cbMultiSelect.setChecked(selectedValues.contains(option));
        // A click listener is used instead of a checked-change listener, so setChecked during bind
        // does not add or remove anything.
        cbMultiSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // By the time onClick runs the CheckBox has already toggled, so isChecked() is the
                // new state. remove drops only the first equal text, and two options with the same
                // text share one checked state.
                if (cbMultiSelect.isChecked()) {
                    selectedValues.add(option);
                } else {
                    selectedValues.remove(option);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return options != null ? options.size() : 0;
    }

    private class MyMultiSelectViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbMultiSelect;

        MyMultiSelectViewHolder(View itemView) {
            super(itemView);
            cbMultiSelect = itemView.findViewById(R.id.cbMulitSelect);
        }
    }
}
