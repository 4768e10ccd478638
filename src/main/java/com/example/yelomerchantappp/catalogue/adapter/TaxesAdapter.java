/*
 * Lists taxes as checkboxes whose checked state mirrors each item's isSelected flag in the list
 * passed in. A tap flips that flag on the model and then redraws every row from the list, so the
 * model stays the source of the displayed state.
 */
package com.example.yelomerchantappp.catalogue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.catalogue.listener.OnTaxesSelectedListener;
import com.example.yelomerchantappp.catalogue.model.taxes.TexesData;

import java.util.ArrayList;

public class TaxesAdapter extends RecyclerView.Adapter<TaxesAdapter.MyTaxesViewHolder> {
    private ArrayList<TexesData> taxesList;
    private OnTaxesSelectedListener listener;

    public TaxesAdapter(ArrayList<TexesData> taxesList, OnTaxesSelectedListener listener) {
        this.taxesList = taxesList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public MyTaxesViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View taxesItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_taxes, parent, false);
        return new MyTaxesViewHolder(taxesItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MyTaxesViewHolder holder, int position) {
        final int bindPosition = holder.getAdapterPosition();
        // Each bind sets the label, the checked state from the model and the position tag, so a
        // recycled checkbox shows its own tax.
        holder.cbTaxes.setText(taxesList.get(bindPosition).getTaxName());
        holder.cbTaxes.setChecked(taxesList.get(bindPosition).isSelected);
        holder.cbTaxes.setTag(bindPosition);

        holder.cbTaxes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The index comes from the tag written at the last bind, not from a captured
                // local.
                int position = (int) view.getTag();
                // The model flag is flipped instead of reading the checkbox, and the full refresh
                // then re-applies it to every visible row.
                taxesList.get(position).isSelected = !taxesList.get(position).isSelected;
                notifyDataSetChanged();
            }
        });


    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        if (taxesList != null) {
            return taxesList.size();
        } else {
            return 0;
        }
    }

    public class MyTaxesViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbTaxes;


        public MyTaxesViewHolder(@NonNull View itemView) {
            super(itemView);
            cbTaxes = itemView.findViewById(R.id.cbTaxes);

        }
    }
}
