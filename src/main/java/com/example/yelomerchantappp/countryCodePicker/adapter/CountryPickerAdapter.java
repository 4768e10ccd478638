/*
 * Binds a list of countries, showing each one's name and dialling code, and forwards a row tap to
 * an OnCountrySelectedListener. The list can be swapped at any time through setCountryList, which
 * is how the search in CountrySelectionDailog narrows it. Each swap redraws every row.
 */
package com.example.yelomerchantappp.countryCodePicker.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.countryCodePicker.model.Country;

import java.util.ArrayList;

/**
 * Lists countries with their dialling codes; a tap reports the country to the listener.
 */
public class CountryPickerAdapter extends RecyclerView.Adapter<CountryPickerAdapter.CountryViewHolder> {

    /**
     * May be null, in which case getItemCount reports no rows.
     */
    private ArrayList<Country> countryList;
    private OnCountrySelectedListener listener;

    public CountryPickerAdapter(ArrayList<Country> countryList, OnCountrySelectedListener listener) {
        this.countryList = countryList;
        this.listener = listener;
    }

    /**
     * Replaces the shown countries, e.g. with those matching the search text.
     */
    public void setCountryList(ArrayList<Country> countryList) {
        this.countryList = countryList;
        // A full redraw is used because the new list bears no known relation to the old one.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public CountryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new CountryViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_country, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull CountryViewHolder holder, int position) {
        // The click listener is set again on every bind, so a recycled row reports the country it
        // shows now, not the one it held before.
        final Country country = countryList.get(holder.getAdapterPosition());
        holder.tvCountryName.setText(country.getCountryName());
        holder.tvCountryCode.setText(country.getCountryCode());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null listener, taps do nothing.
                if (listener != null) {
                    listener.onCountrySelected(country);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return countryList != null ? countryList.size() : 0;
    }

    static class CountryViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCountryName, tvCountryCode;

        CountryViewHolder(View itemView) {
            super(itemView);
            tvCountryName = itemView.findViewById(R.id.tvCountryName);
            tvCountryCode = itemView.findViewById(R.id.tvCountryCode);
        }
    }

    public interface OnCountrySelectedListener {
        void onCountrySelected(Country country);
    }
}
