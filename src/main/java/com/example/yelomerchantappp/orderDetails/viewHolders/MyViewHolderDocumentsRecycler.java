/*
 * Holds a documents row made of a label and a nested RecyclerView. Both are found once, so the
 * adapter can set the label and attach an inner adapter when it binds.
 */
package com.example.yelomerchantappp.orderDetails.viewHolders;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;

public class MyViewHolderDocumentsRecycler extends RecyclerView.ViewHolder {
    public RecyclerView rvDocuments;
    public TextView tvDocumentsLabel;

    public MyViewHolderDocumentsRecycler(@NonNull View itemView) {
        super(itemView);
        tvDocumentsLabel=itemView.findViewById(R.id.tvDocumentsLabel);
        rvDocuments=itemView.findViewById(R.id.rvDocuments);
    }
}
