/*
 * Each chip shows the currency and the tip amount. A tap stores the tapped index in rowIndex,
 * rebinds every row so exactly one chip is highlighted, and passes the amount to
 * TipSelectionListener. The highlight follows the index, not the tip, so it stays on the same
 * position if the list contents change.
 */
package com.example.yelomerchantappp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.model.billBreakDown.TipOptionList;

import java.util.ArrayList;

/**
 * Shows the suggested tips as a row of chips and highlights the one last tapped.
 */
public class TipAdapter extends RecyclerView.Adapter {

    private ArrayList<TipOptionList> tipOptionLists;
    private TipSelectionListener listener;
    /**
     * -1 means no chip has been tapped yet.
     */
    private int rowIndex = -1;

    public TipAdapter(ArrayList<TipOptionList> tipOptionLists, TipSelectionListener listener) {
        this.tipOptionLists = tipOptionLists;
        this.listener = listener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new MyTipViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tip, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        // The tip object is captured so the tap reports the amount bound to this row.
        final TipOptionList tipOption = tipOptionLists.get(pos);
        final TextView tvTip = ((MyTipViewHolder) holder).tvTip;
        // Currency and amount are joined with no separator, for example "$" and 5 give "$5".
        tvTip.setText(CommonData.getCurrency() + tipOption.getTipAmount());
        tvTip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The stored index decides which chip the rebind highlights; tapping another chip
                // moves it there and turns the old one grey.
                rowIndex = pos;
                // A full refresh is needed because the previously highlighted chip sits in another
                // holder that must be rebound grey.
                notifyDataSetChanged();
                if (listener != null) {
                    // The listener also fires when the already highlighted chip is tapped again,
                    // reporting the same amount.
                    listener.onTipSelected(tipOption.getTipAmount());
                }
            }
        });
        // Both branches set the colours, because recycled holders keep those of their last bind.
        if (rowIndex == pos) {
            tvTip.setBackgroundColor(tvTip.getContext().getResources().getColor(R.color.colorAccent));
            tvTip.setTextColor(tvTip.getContext().getResources().getColor(R.color.white));
        } else {
            tvTip.setBackgroundColor(tvTip.getContext().getResources().getColor(R.color.light_grey));
            tvTip.setTextColor(tvTip.getContext().getResources().getColor(R.color.text_color));
        }
    }

    @Override
    public int getItemCount() {
        return tipOptionLists != null ? tipOptionLists.size() : 0;
    }

    private class MyTipViewHolder extends RecyclerView.ViewHolder {
        private TextView tvTip;

        MyTipViewHolder(View itemView) {
            super(itemView);
            tvTip = itemView.findViewById(R.id.tvTip);
        }
    }

    public interface TipSelectionListener {
        void onTipSelected(double tip);
    }
}
