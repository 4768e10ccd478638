/*
 * Holds an image row made of a label and a nested RecyclerView. Both are looked up once, so the
 * adapter can fill them on each bind without further searches.
 */
package com.example.yelomerchantappp.orderDetails.viewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;

public class MyViewHolderImageRecycler extends RecyclerView.ViewHolder {
    public RecyclerView rvImageRecycler;
    public TextView tvImageLabel;

    public MyViewHolderImageRecycler(@NonNull View itemView) {
        super(itemView);
        rvImageRecycler=itemView.findViewById(R.id.rvImageCheckoutTemplate);
        tvImageLabel=itemView.findViewById(R.id.tvImageLabel);
    }
}
