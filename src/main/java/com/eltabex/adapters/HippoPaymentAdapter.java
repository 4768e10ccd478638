/*
 * Edits a list of PaymentModelData rows in place. Binding copies each row's title, description,
 * price, currency index and error texts into the fields. Listeners write edits straight back into
 * the row found at the holder's current adapter position. Removal is only requested through
 * OnItemOpertionListener; the caller changes the list and notifies. A planType of 1 disables every
 * field and hides removal.
 */
package com.eltabex.adapters;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.callback.OnItemOpertionListener;
import com.eltabex.model.PaymentModelData;

import java.util.ArrayList;

/**
 * Rows of the payment plan form: title, description, currency and price. Typed text is written
 * straight back into the row's PaymentModelData, and each field shows the error its row holds.
 * Plan type 1 (a plan opened to view) shows the rows read-only.
 */
public class HippoPaymentAdapter extends RecyclerView.Adapter<HippoPaymentAdapter.ViewHolder> {

    private final ArrayList<PaymentModelData> paymentModelData;
    private final OnItemOpertionListener listener;
    /**
     * Only compared with 1, so any other value leaves the rows editable.
     */
    private final int planType;
    /**
     * The order matters, because a row's stored position is an index into this array.
     */
    private final String[] currencySymbols;

    public HippoPaymentAdapter(ArrayList<PaymentModelData> paymentModelData, OnItemOpertionListener listener, int planType, String[] currencySymbols) {
        this.paymentModelData = paymentModelData;
        this.listener = listener;
        this.planType = planType;
        this.currencySymbols = currencySymbols;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hippo_item_payment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PaymentModelData data = paymentModelData.get(position);
        holder.etTitle.setText(data.getTitle());
        holder.etDescription.setText(data.getItemDescription());
        holder.etPrice.setText(data.getPrice());
        // The stored position must be a valid index into currencySymbols.
        holder.spCurrency.setSelection(data.getPosition());
        // A null error clears any message that a recycled holder showed for another row; the same
        // holds for the other two fields.
        holder.etTitle.setError(data.getErrorTitle());
        holder.etDescription.setError(data.getErrorDesc());
        holder.etPrice.setError(data.getErrorPrice());

        boolean editable = planType != 1;
        holder.etTitle.setEnabled(editable);
        holder.etDescription.setEnabled(editable);
        holder.etPrice.setEnabled(editable);
        holder.spCurrency.setEnabled(editable);
        // A single row cannot be removed, so the form always keeps one.
        holder.ivRemove.setVisibility(editable && paymentModelData.size() > 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public int getItemCount() {
        return paymentModelData.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final EditText etTitle, etDescription, etPrice;
        private final Spinner spCurrency;
        private final ImageView ivRemove;

        ViewHolder(View itemView) {
            super(itemView);
            etTitle = itemView.findViewById(R.id.etTitle);
            etDescription = itemView.findViewById(R.id.etDescription);
            etPrice = itemView.findViewById(R.id.etPrice);
            spCurrency = itemView.findViewById(R.id.spCurrency);
            ivRemove = itemView.findViewById(R.id.ivRemove);

            // Built once per holder, since every row uses the same symbol list.
            ArrayAdapter<String> currencyAdapter = new ArrayAdapter<>(itemView.getContext(), android.R.layout.simple_spinner_item, currencySymbols);
            currencyAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spCurrency.setAdapter(currencyAdapter);

            // The watchers are attached once, at creation, and look up their row by adapter
            // position only when the text changes. A recycled holder therefore writes to the row
            // it currently shows.
            etTitle.addTextChangedListener(new FieldWatcher(0));
            etDescription.addTextChangedListener(new FieldWatcher(1));
            etPrice.addTextChangedListener(new FieldWatcher(2));
            spCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Events that arrive while the holder has no position, such as during removal,
                    // are ignored.
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        paymentModelData.get(getAdapterPosition()).setPosition(position);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            ivRemove.setOnClickListener(v -> {
                if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                    // This only reports the position; whoever owns the list removes the row and
                    // notifies.
                    listener.onItemRemoved(getAdapterPosition());
                }
            });
        }

        /**
         * Copies a field's text into the row it belongs to: 0 title, 1 description, 2 price.
         */
        private class FieldWatcher implements TextWatcher {
            private final int field;

            FieldWatcher(int field) {
                this.field = field;
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // NO_POSITION means the holder is detached or being removed, so there is no row to
                // write to.
                if (getAdapterPosition() == RecyclerView.NO_POSITION) {
                    return;
                }
                PaymentModelData data = paymentModelData.get(getAdapterPosition());
                // Any field value other than 0 or 1 writes the price.
                if (field == 0) {
                    data.setTitle(s.toString());
                } else if (field == 1) {
                    data.setItemDescription(s.toString());
                } else {
                    data.setPrice(s.toString());
                }
            }
        }
    }
}
