/*
 * Shows each merchant's store name as a checkbox whose checked state mirrors the item's isSelected
 * flag. A click flips that flag on the MerchantListData object itself, so any code holding the
 * same list reads the selection from it. notifyDataSetChanged then rebinds every row so the
 * checkboxes match the flags.
 */
package com.example.yelomerchantappp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.home.model.merchantListData.MerchantListData;

import java.util.ArrayList;

public class MerchantNameListAdapter extends RecyclerView.Adapter {

    private ArrayList<MerchantListData> merchantListData;

    public MerchantNameListAdapter(ArrayList<MerchantListData> merchantListData) {
        this.merchantListData = merchantListData;

    }


    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_checkboxes, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        ((MyViewHolder) holder).cbMerchantName.setText(merchantListData.get(pos).getStoreName());
        ((MyViewHolder) holder).cbMerchantName.setChecked(merchantListData.get(pos).isSelected);
        ((MyViewHolder) holder).cbMerchantName.setTag(pos);

        ((MyViewHolder) holder).cbMerchantName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the position stored as the checkbox tag at bind time, so a tag of 3
                // toggles item 3 of the list.
                int pos = (int) v.getTag();
                merchantListData.get(pos).isSelected = !merchantListData.get(pos).isSelected;
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return (merchantListData != null ? merchantListData.size() : 0);
    }

    private class MyViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbMerchantName;

        public MyViewHolder(View view) {
            super(view);
            // This single checkbox view carries both the store name text and the selection state.
            cbMerchantName = view.findViewById(R.id.cbMulitSelect);
        }
    }
}
