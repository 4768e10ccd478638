/*
 * Binds each CustomerData name into a filter chip row and turns a tap on that chip's delete icon
 * into a call to DeleteCustomerNameClickListener with the row's position. The adapter keeps the
 * caller's list by reference and never changes it itself. To change what is shown, the listener's
 * side has to edit that same list and notify the adapter.
 */
package com.example.yelomerchantappp.filter.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.customerNameSearch.model.CustomerData;
import com.example.yelomerchantappp.filter.callbacks.DeleteCustomerNameClickListener;

import java.util.ArrayList;

/**
 * The customers of the order filter, each as a name with a remove button.
 */
public class CustomerNameFilterAdapter extends RecyclerView.Adapter<FilterChipViewHolder> {

    /**
     * This is the caller's own list, so entries it removes disappear here on the next notify; a
     * null list shows zero rows.
     */
    private ArrayList<CustomerData> customerDataList;
    private DeleteCustomerNameClickListener listener;

    public CustomerNameFilterAdapter(ArrayList<CustomerData> customerDataList, DeleteCustomerNameClickListener listener) {
        this.customerDataList = customerDataList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public FilterChipViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new FilterChipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_filter_chip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull FilterChipViewHolder holder, int position) {
        holder.tvChipText.setText(customerDataList.get(position).getName());
        // The position is read when the icon is tapped, not when the row is bound. After earlier
        // chips are removed, a recycled row therefore still reports where it currently sits.
        holder.ivDeleteChip.setOnClickListener(v -> listener.onDeleteCustomerNameClicked(holder.getAdapterPosition()));
    }

    @Override
    public int getItemCount() {
        // A null list gives 0 instead of throwing, so the adapter can be attached before any
        // customer is chosen.
        return customerDataList != null ? customerDataList.size() : 0;
    }
}
