/*
 * Lists an order's taxes in a RecyclerView, one row per UserTax, with the tax name as the label
 * and its amount as the value. The constructor keeps the given list, which getItemCount and
 * onBindViewHolder read directly, so it must not be null.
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
import com.example.yelomerchantappp.orderDetails.model.orderDetails.UserTax;

import java.util.ArrayList;

public class TaxesAdapter extends RecyclerView.Adapter<TaxesAdapter.MyViewHolder> {

    private ArrayList<UserTax> taxesList = new ArrayList<>();

    public TaxesAdapter(ArrayList<UserTax> taxesList) {
        this.taxesList = taxesList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_taxes_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // The holder's adapter position, rather than the position argument, picks the tax entry.
        UserTax userTax = taxesList.get(holder.getAdapterPosition());
        holder.tvLabel.setText(userTax.getTaxName());
        // The tax amount is turned into a string before it is passed to getDoubleValue for
        // formatting, and the currency symbol is put in front of the result.
        holder.tvValue.setText(TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue((String.valueOf(userTax.getTaxAmount()))));

    }

    @Override
    public int getItemCount() {
        return taxesList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvLabel,tvValue;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tvLabel);
            tvValue = itemView.findViewById(R.id.tvValue);
        }
    }
}
