/*
 * Shows each bill breakdown entry as a row with its name, its amount prefixed by the currency from
 * CommonData, and its addon names, using the item_view_taxes_adapter layout. RecyclerView asks
 * getItemCount for the row count, calls onCreateViewHolder to inflate a row and keep its three
 * text views in the holder, then calls onBindViewHolder to fill those views from the list entry at
 * the holder's position.
 */
package com.example.yelomerchantappp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.orderDetails.model.BillBreakdownData;

import java.util.ArrayList;

public class AddonProductAdapter extends RecyclerView.Adapter {

    /**
     * The constructor replaces this empty list with its argument, and a null argument gives zero
     * rows through getItemCount.
     */
    private ArrayList<BillBreakdownData> billBreakdownList = new ArrayList<>();

    public AddonProductAdapter(ArrayList<BillBreakdownData> billBreakdownList) {
        this.billBreakdownList = billBreakdownList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_taxes_adapter, parent, false);
        return new MyAddonProductAdapter(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The casts below depend on onCreateViewHolder only ever returning MyAddonProductAdapter
        // holders, and the amount goes through String.valueOf and TextUtil.getDoubleValue before
        // the currency is prepended.
        final int pos = holder.getAdapterPosition();
        ((AddonProductAdapter.MyAddonProductAdapter) holder).tvLabel.setText(billBreakdownList.get(pos).getName());
        ((AddonProductAdapter.MyAddonProductAdapter) holder).tvValue.setText(CommonData.getCurrency() + TextUtil.getDoubleValue(String.valueOf(billBreakdownList.get(pos).getAmount())));
        ((AddonProductAdapter.MyAddonProductAdapter) holder).tvAddonNames.setText(billBreakdownList.get(pos).getAddonNames());
    }

    @Override
    public int getItemCount() {
        return (billBreakdownList != null ? billBreakdownList.size() : 0);
    }

    private class MyAddonProductAdapter extends RecyclerView.ViewHolder {

        private TextView tvAddonNames, tvLabel, tvValue;

        public MyAddonProductAdapter(View view) {
            super(view);
            tvAddonNames = view.findViewById(R.id.tvAddonNames);
            tvLabel = view.findViewById(R.id.tvLabel);
            tvValue = view.findViewById(R.id.tvValue);
        }
    }
}
