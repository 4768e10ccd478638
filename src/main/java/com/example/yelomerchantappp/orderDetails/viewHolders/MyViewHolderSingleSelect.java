/*
 * Holds a single-select row of the checkout template list. It caches its MaterialEditText, so the
 * adapter can fill it on each bind without another view search.
 */
package com.example.yelomerchantappp.orderDetails.viewHolders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.plugin.MaterialEditText;

public class MyViewHolderSingleSelect extends RecyclerView.ViewHolder {
    public MaterialEditText metSingleSelect;

    public MyViewHolderSingleSelect(@NonNull View itemView) {
        super(itemView);
        metSingleSelect=itemView.findViewById(R.id.metSingleSelect);
    }
}
