/*
 * Holds the date-and-time input row of the checkout template list. It caches its MaterialEditText
 * for the adapter to fill on each bind.
 */
package com.example.yelomerchantappp.orderDetails.viewHolders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.plugin.MaterialEditText;

public class MyViewHolderDateTimeFuturePast extends RecyclerView.ViewHolder {
    public MaterialEditText metDateTimeCheckoutTemplate;

    public MyViewHolderDateTimeFuturePast(@NonNull View itemView) {
        super(itemView);
        // Looks up the same view id as the date-only holder, so the layout inflated for this row
        // must contain a view with that id.
        metDateTimeCheckoutTemplate=itemView.findViewById(R.id.metDateCheckoutTemplate);
    }
}
