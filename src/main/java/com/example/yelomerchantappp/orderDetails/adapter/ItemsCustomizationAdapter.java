/*
 * Lists customizations as rows, each showing the name followed by a colon and the unit price.
 * Prices always use the app-wide currency symbol from TextUtil, not an order's own symbol.
 */
package com.example.yelomerchantappp.orderDetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.Customization;

import java.util.ArrayList;

public class ItemsCustomizationAdapter extends RecyclerView.Adapter<ItemsCustomizationAdapter.MyViewHolder> {

    /**
     * Replaced by the constructor's argument, which must not be null because getItemCount reads
     * its size directly.
     */
    private ArrayList<Customization> customizationsList = new ArrayList<>();

    public ItemsCustomizationAdapter(ArrayList<Customization> customizationsList) {
        this.customizationsList = customizationsList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_view_customization_items_recycler_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        Customization customization = customizationsList.get(holder.getAdapterPosition());
        holder.tvCustomizationName.setText(customization.getCustName() + ":");
        // The unit price is formatted through getDoubleValue and shown after the app-wide symbol.
        holder.tvCustomizationPrice.setText(TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue(String.valueOf(customization.getUnitPrice())));
    }

    @Override
    public int getItemCount() {
        // There is no null check here, unlike ItemsAdapter, so the list passed to the constructor
        // is required.
        return customizationsList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCustomizationName, tvCustomizationPrice;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCustomizationName = itemView.findViewById(R.id.tvCustomizationName);
            tvCustomizationPrice = itemView.findViewById(R.id.tvCustomizationPrice);
        }
    }
}
