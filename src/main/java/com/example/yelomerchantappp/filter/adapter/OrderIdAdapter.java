/*
 * Shows each chosen order id as a chip and reports a tap on a chip's delete icon to
 * OrderOrderIdDeleteClicked with the row's position. It works the same way as the customer-name
 * adapter: the list is the caller's own and is only read here.
 */
package com.example.yelomerchantappp.filter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.filter.callbacks.OrderOrderIdDeleteClicked;

import java.util.ArrayList;

/**
 * The order ids of the order filter, each with a remove button.
 */
public class OrderIdAdapter extends RecyclerView.Adapter<FilterChipViewHolder> {

    private ArrayList<Integer> orderIdList;
    private OrderOrderIdDeleteClicked listener;

    public OrderIdAdapter(ArrayList<Integer> orderIdList, OrderOrderIdDeleteClicked listener) {
        this.orderIdList = orderIdList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterChipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterChipViewHolder holder, int position) {
        // The Integer id is turned into its decimal text; setText(int) would treat the number as a
        // string resource id.
        holder.tvChipText.setText(String.valueOf(orderIdList.get(position)));
        // The current adapter position is used, so after earlier ids are removed the index still
        // matches orderIdList.
        holder.ivDeleteChip.setOnClickListener(v -> listener.onOrderIdDeleteClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return orderIdList != null ? orderIdList.size() : 0;
    }
}
