/*
 * Holds a checkout template row with a heading TextView and a nested RecyclerView. Both are looked
 * up once, so the adapter can set the heading and attach an inner adapter on bind.
 */
package com.example.yelomerchantappp.orderDetails.viewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;

public class MyViewHolderRecyclerCheckoutTemplate extends RecyclerView.ViewHolder {
    public TextView tvMultiSelect;
    public RecyclerView recyclerView;
    public MyViewHolderRecyclerCheckoutTemplate(@NonNull View itemView) {
        super(itemView);
        recyclerView=itemView.findViewById(R.id.rvMultiSelectItem);
        tvMultiSelect=itemView.findViewById(R.id.tvMultiSelect);
    }
}
