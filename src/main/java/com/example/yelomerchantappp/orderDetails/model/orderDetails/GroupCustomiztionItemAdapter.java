/*
 * Shows the customizations of one group as RecyclerView rows, each with a name and a price.
 * RecyclerView calls getItemCount to size the list and onCreateViewHolder to inflate a row and
 * cache its two text views. It then calls onBindViewHolder to fill those views from the
 * customization at the holder's position.
 */
package com.example.yelomerchantappp.orderDetails.model.orderDetails;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;

import java.util.ArrayList;

public class GroupCustomiztionItemAdapter extends RecyclerView.Adapter {
    private ArrayList<Customization> customizationArrayList;

    /**
     * Keeps the list passed in as the data source. A null list is allowed and simply shows no
     * rows.
     */
    public GroupCustomiztionItemAdapter(ArrayList<Customization> customizationArrayList) {
        this.customizationArrayList = customizationArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_view_customization_items_recycler_adapter, viewGroup, false);
        return new MyGroupCustomizationItemViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        // The row is picked by the holder's adapter position, not by the index argument.
        Customization business = customizationArrayList.get(viewHolder.getAdapterPosition());


        MyGroupCustomizationItemViewHolder myViewHolder = (MyGroupCustomizationItemViewHolder) viewHolder;
        myViewHolder.tvCustomizationName.setText(business.getCustName());
        // The price text is the currency symbol followed by the unit price, turned into a string
        // and passed through TextUtil.getDoubleValue.
        myViewHolder.tvCustomizationPrice.setText(TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue(String.valueOf(business.getUnitPrice())));
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so onBindViewHolder is never reached with it.
        if (customizationArrayList != null) {
            return customizationArrayList.size();
        } else
            return 0;
    }

    private class MyGroupCustomizationItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCustomizationName, tvCustomizationPrice;

        public MyGroupCustomizationItemViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCustomizationName = itemView.findViewById(R.id.tvCustomizationName);
            tvCustomizationPrice = itemView.findViewById(R.id.tvCustomizationPrice);
        }
    }
}
