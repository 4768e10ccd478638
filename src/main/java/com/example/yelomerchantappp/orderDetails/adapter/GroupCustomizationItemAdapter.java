/*
 * Shows an order item's customizations grouped in two levels. Each outer row shows a group name
 * followed by a colon, above a nested vertical list of that group's customizations rendered by
 * ItemsCustomizationAdapter. A null group list yields no rows.
 */
package com.example.yelomerchantappp.orderDetails.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.GroupCustomization;

import java.util.ArrayList;

public class GroupCustomizationItemAdapter extends RecyclerView.Adapter {

    /**
     * May be null; getItemCount then reports zero rows.
     */
    private ArrayList<GroupCustomization> groupCustomizationArrayList;

    public GroupCustomizationItemAdapter(ArrayList<GroupCustomization> groupCustomizationArrayList) {
        this.groupCustomizationArrayList = groupCustomizationArrayList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_group_customization, parent, false);
        return new MyGroupCustomizationHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        GroupCustomization groupCustomization = groupCustomizationArrayList.get(holder.getAdapterPosition());
        // The cast holds because onCreateViewHolder creates only this holder type.
        MyGroupCustomizationHolder myGroupCustomizationHolder = (MyGroupCustomizationHolder) holder;
        // A group named Size shows "Size:".
        myGroupCustomizationHolder.tvGroupCustomization.setText(groupCustomization.getCustomizationGroup() + ":");

        // Each bind creates a new inner adapter and layout manager, so a recycled row's nested
        // list is replaced rather than updated.
        ItemsCustomizationAdapter itemsCustomizationAdapter = new ItemsCustomizationAdapter(groupCustomization.getCustomizationArrayList());
        // The nested list needs its own layout manager, or it shows no items.
        myGroupCustomizationHolder.rvGroupCustomization.setLayoutManager(new LinearLayoutManager(myGroupCustomizationHolder.rvGroupCustomization.getContext()));
        myGroupCustomizationHolder.rvGroupCustomization.setAdapter(itemsCustomizationAdapter);
    }

    @Override
    public int getItemCount() {
        return groupCustomizationArrayList != null ? groupCustomizationArrayList.size() : 0;
    }

    private class MyGroupCustomizationHolder extends RecyclerView.ViewHolder {
        private RecyclerView rvGroupCustomization;
        private TextView tvGroupCustomization;

        public MyGroupCustomizationHolder(@NonNull View itemView) {
            super(itemView);

            rvGroupCustomization = itemView.findViewById(R.id.rvGroupCustomization);
            tvGroupCustomization = itemView.findViewById(R.id.tvGroupCustomization);
        }
    }
}
