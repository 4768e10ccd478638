/*
 * Holds the date input row of the checkout template list. It finds its MaterialEditText once, so
 * the adapter can fill it on every bind without searching again.
 */
package com.example.yelomerchantappp.orderDetails.viewHolders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.plugin.MaterialEditText;

public class MyViewHolderDateFuturePast extends RecyclerView.ViewHolder {
    public MaterialEditText metDateCheckoutTemplate;

    public MyViewHolderDateFuturePast(@NonNull View itemView) {
        super(itemView);
        // findViewById returns null if the inflated layout lacks this id, so the layout used for
        // this holder must contain it.
        metDateCheckoutTemplate =itemView.findViewById(R.id.metDateCheckoutTemplate);
    }
}
