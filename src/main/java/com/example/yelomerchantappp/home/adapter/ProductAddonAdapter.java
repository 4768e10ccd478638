/*
 * Renders each CustomizeOption as a checkbox labelled with its name and price, checked from the
 * option's stored isSelected. It forwards user toggles to Listener as (index, checked). The
 * adapter never writes isSelected back itself. A later rebind therefore shows whatever the option
 * holds at that time.
 */
package com.example.yelomerchantappp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.searchProduct.Listener;
import com.example.yelomerchantappp.searchProduct.example.CustomizeOption;

import java.util.ArrayList;

/**
 * Lists the options of one add-on group as checkboxes with their prices; each tick is reported
 * to the listener with the option's index.
 */
public class ProductAddonAdapter extends RecyclerView.Adapter {

    private ArrayList<CustomizeOption> customizeOptions;
    private Listener listener;

    public ProductAddonAdapter(ArrayList<CustomizeOption> customizeOptions, Listener listener) {
        this.customizeOptions = customizeOptions;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyAddonViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product_addon, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The index is captured at bind time and reused by the click handler below, so a toggle
        // reports the row index from this bind.
        final int pos = holder.getAdapterPosition();
        CustomizeOption option = customizeOptions.get(pos);
        CheckBox cbAddon = ((MyAddonViewHolder) holder).cbAddon;
        // The old listener is removed first, so restoring a recycled row's state reports nothing.
        cbAddon.setOnCheckedChangeListener(null);
        // The label joins name, currency and price with no spaces around the currency. For
        // example, "Cheese" with currency "$" and price 1.5 reads "Cheese ($1.5)".
        cbAddon.setText(option.getName() + " (" + CommonData.getCurrency() + option.getPrice() + ")");
        cbAddon.setChecked(option.isSelected());
        cbAddon.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // A null listener is allowed; the checkbox then still toggles visually but nothing
                // is reported.
                if (listener != null) {
                    listener.onCheckChanged(pos, isChecked);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return customizeOptions != null ? customizeOptions.size() : 0;
    }

    private class MyAddonViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbAddon;

        MyAddonViewHolder(View itemView) {
            super(itemView);
            cbAddon = itemView.findViewById(R.id.cbAddon);
        }
    }
}
