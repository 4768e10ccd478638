/*
 * Holds the text, phone or email input row of the checkout template list. It caches one
 * MaterialEditText for the adapter to fill.
 */
package com.example.yelomerchantappp.orderDetails.viewHolders;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.plugin.MaterialEditText;

public class MyViewHolderTextPhoneEmail extends RecyclerView.ViewHolder {
    public MaterialEditText metTextPhoneEmail;

    public MyViewHolderTextPhoneEmail(@NonNull View itemView) {
        super(itemView);
        // Uses the same view id as the date holders, so the layout inflated for this row must
        // contain a view with that id.
        metTextPhoneEmail=itemView.findViewById(R.id.metDateCheckoutTemplate);
    }
}
