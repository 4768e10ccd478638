/*
 * Lists a customer's saved locations, showing each address with a Home, Work or Others label and
 * delete and edit icons. Icon taps go to the AddressEditAndDeleteListener with a flag that is true
 * for delete and false for edit. A tap on the row itself records it as selected, rebinds every row
 * and passes the location to the AddressClickListener. The selected position lives in row_index.
 * onBindViewHolder compares it with each row's position and chooses between two styles: an accent
 * background with white icons and text, or a transparent background with the normal icons and text
 * color.
 */
package com.example.yelomerchantappp.home.adapter;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.home.callback.AddressEditAndDeleteListener;
import com.example.yelomerchantappp.home.model.customerAddress.FavLocation;

import java.util.ArrayList;

public class AddressRecyclerAdapter extends RecyclerView.Adapter {

    private AddressEditAndDeleteListener listener;
    private AddressClickListener addressClickListener;
    private ArrayList<FavLocation> customerAddressDataArrayList;
    private FavLocation customerAddressData;
    /**
     * Position of the highlighted row; -1 matches no position, so no row is highlighted until the
     * first tap.
     */
    private int row_index = -1;


    public AddressRecyclerAdapter(ArrayList<FavLocation> customerAddressDataArrayList, AddressEditAndDeleteListener listener, AddressClickListener addressClickListener) {
        this.customerAddressDataArrayList = customerAddressDataArrayList;
        this.listener = listener;
        this.addressClickListener = addressClickListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address, parent, false);
        return new MyAddressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {
        // The position and entry are captured once per bind, so the click handlers below act on
        // the entry this row showed when it was last bound.
        final int pos = holder.getAdapterPosition();
        final FavLocation customerAddressData = customerAddressDataArrayList.get(pos);
        ((MyAddressViewHolder) holder).tvCustomerAddress.setText(customerAddressData.getAddress());
        ((MyAddressViewHolder) holder).tvLocationType.setText(getLocationType(customerAddressData.getLocType()));

        ((MyAddressViewHolder) holder).ivDeleteAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both icons share one callback, and the boolean is what tells them apart: true
                // here for delete, false below for edit.
                if (listener != null) {
                    listener.onAddressIconClick(customerAddressData, true);
                }
            }
        });
        ((MyAddressViewHolder) holder).ivEditAddress.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onAddressIconClick(customerAddressData, false);
                }
            }
        });

        ((MyAddressViewHolder) holder).itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is recorded before notifyDataSetChanged so that the rebind of every
                // row clears the old highlight and paints the new one; for example, tapping row 2
                // after row 0 sets row_index to 2, and both rows restyle.
                row_index = pos;
                notifyDataSetChanged();
                // The selection callback is optional; without a listener, a tap only moves the
                // highlight.
                if (addressClickListener != null) {
                    addressClickListener.onAddressSelected(customerAddressDataArrayList.get(pos));
                }

            }
        });
        // Both branches set all five styled properties, so a recycled holder that was highlighted
        // before is fully reset when it shows another row.
        if (row_index == pos) {
            ((MyAddressViewHolder) holder).llColorChange.setBackgroundColor(((MyAddressViewHolder) holder).tvLocationType.getContext().getResources().getColor(R.color.colorAccent));
            ((MyAddressViewHolder) holder).ivDeleteAddress.setBackground(ContextCompat.getDrawable(((MyAddressViewHolder) holder).ivDeleteAddress.getContext(),R.drawable.ic_delete_white));
            ((MyAddressViewHolder) holder).ivEditAddress.setBackground(ContextCompat.getDrawable(((MyAddressViewHolder) holder).ivEditAddress.getContext(),R.drawable.ic_edit_white));

            ((MyAddressViewHolder) holder).tvLocationType.setTextColor(((MyAddressViewHolder) holder).tvLocationType.getContext().getResources().getColor(R.color.white));
            ((MyAddressViewHolder) holder).tvCustomerAddress.setTextColor(((MyAddressViewHolder) holder).tvLocationType.getContext().getResources().getColor(R.color.white));

        } else {
            ((MyAddressViewHolder) holder).llColorChange.setBackgroundColor(Color.TRANSPARENT);
            ((MyAddressViewHolder) holder).ivDeleteAddress.setBackground(ContextCompat.getDrawable(((MyAddressViewHolder) holder).ivDeleteAddress.getContext(),R.drawable.ic_delete));
            ((MyAddressViewHolder) holder).ivEditAddress.setBackground(ContextCompat.getDrawable(((MyAddressViewHolder) holder).ivEditAddress.getContext(),R.drawable.ic_edit));
            ((MyAddressViewHolder) holder).tvLocationType.setTextColor(((MyAddressViewHolder) holder).tvLocationType.getContext().getResources().getColor(R.color.text_color));
            ((MyAddressViewHolder) holder).tvCustomerAddress.setTextColor(((MyAddressViewHolder) holder).tvCustomerAddress.getContext().getResources().getColor(R.color.text_color));

        }

    }

    @Override
    public int getItemCount() {
        // A null list gives an empty list rather than an error.
        return (customerAddressDataArrayList != null ? customerAddressDataArrayList.size() : 0);
    }

    /**
     * Holds the row's container, its two labels and its two icon views, so binding does not repeat
     * the lookups.
     */
    private class MyAddressViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLocationType, tvCustomerAddress;
        private ImageView ivEditAddress, ivDeleteAddress;
        private LinearLayout llColorChange;

        public MyAddressViewHolder(View view) {
            super(view);
            llColorChange = view.findViewById(R.id.llColorChange);
            tvLocationType = view.findViewById(R.id.tvLocationType);
            tvCustomerAddress = view.findViewById(R.id.tvCustomerAddress);
            ivEditAddress = view.findViewById(R.id.ivEditAddress);
            ivDeleteAddress = view.findViewById(R.id.ivDeleteAddress);
        }
    }

    /**
     * Maps the stored location type code to its label: 0 is Home, 1 is Work, 2 is Others, and any
     * other value, such as 5 or -1, becomes "-".
     */
    private String getLocationType(int locType) {
        switch (locType) {
            case 0:
                return "Home";
            case 1:
                return "Work";
            case 2:
                return "Others";
        }
        return "-";
    }
}
