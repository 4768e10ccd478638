/*
 * Holds a multi-select row that is a single CheckBox, found once so the adapter can fill it on
 * each bind.
 */
package com.example.yelomerchantappp.orderDetails.viewHolders;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;

public class MyViewHolderMultiSelect extends RecyclerView.ViewHolder {
    public CheckBox cbMultiSelect;

    public MyViewHolderMultiSelect(@NonNull View itemView) {
        super(itemView);
        // The lookup uses the id exactly as spelled in the layout resource, so both must stay in
        // step.
        cbMultiSelect=itemView.findViewById(R.id.cbMulitSelect);
    }
}
