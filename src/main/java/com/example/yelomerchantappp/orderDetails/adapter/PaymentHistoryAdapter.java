/*
 * Shows a list of payment history entries as a vertical timeline in a RecyclerView, or a single
 * no-result row when the list is empty. getItemCount and getItemViewType decide the mode from the
 * list's size, and onCreateViewHolder inflates the matching layout. onBindViewHolder then
 * dispatches on the holder's class to fill either an entry row or the no-result text. Each entry
 * row shows the formatted creation time, the amount, a dot tinted by row parity, connector lines
 * hidden at the two ends, and a label picked by user type. The constructor keeps the given list
 * without copying it, and the list is read at bind time.
 */
package com.example.yelomerchantappp.orderDetails.adapter;

import android.graphics.PorterDuff;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.DateUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.orderDetails.model.paymentHistory.Datum;

import java.util.ArrayList;

public class PaymentHistoryAdapter extends RecyclerView.Adapter{

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder; they only
     * need to differ from each other.
     */
    private int VIEW_TYPE_DATA = 1;
    private int VIEW_TYPE_NO_DATA = 2;
    /**
     * Entries shown in list order. A null list is allowed: getItemCount and getItemViewType treat
     * it as having no rows at all.
     */
    private ArrayList<Datum> mList;

    public PaymentHistoryAdapter(ArrayList<Datum> mList) {
        this.mList = mList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;

        // Any type other than VIEW_TYPE_DATA gets the no-result layout, so getItemViewType must
        // only ever return one of the two codes.
        if (viewType == VIEW_TYPE_DATA) {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_payment_history, parent, false);
            return new MyPaymentHistoryViewHolder(view);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_no_result_found, parent, false);
            return new MyNoResultFoundViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder's adapter position, rather than the position argument, selects the entry.
        int adapterPosition = holder.getAdapterPosition();
        // The two holder classes are distinct, so at most one of these branches runs for each
        // bind.
        if (holder instanceof PaymentHistoryAdapter.MyPaymentHistoryViewHolder){
            // The cast makes this call resolve to the private overload below instead of recursing
            // into this method.
            onBindViewHolder((PaymentHistoryAdapter.MyPaymentHistoryViewHolder)holder, adapterPosition);
        }
        if (holder instanceof PaymentHistoryAdapter.MyNoResultFoundViewHolder) {
            onBindNoResultViewHolder((PaymentHistoryAdapter.MyNoResultFoundViewHolder) holder);
        }
    }

    private void onBindNoResultViewHolder(PaymentHistoryAdapter.MyNoResultFoundViewHolder holder) {
        holder.tvNoResult.setText(TextUtil.getString(holder.tvNoResult.getContext(), R.string.no_result_found));
    }

    /**
     * Fills one entry row. Position indexes mList directly, which works because in data mode each
     * adapter position matches a list index one to one.
     */
    private void onBindViewHolder(PaymentHistoryAdapter.MyPaymentHistoryViewHolder holder, int position) {

        holder.tvHistoryDateTime.setText(DateUtil.displayLocalDateTime(mList.get(position).getCreationDatetime()));
        holder.tvHistoryText.setText(String.valueOf(mList.get(position).getAmount()));

        // The dot tint alternates by position: 0 gets the even color, 1 the odd color, and 2 the
        // even color again.
        int dotColor = (holder.getAdapterPosition() % 2 == 0) ? R.color.task_history_dot_color_even : R.color.task_history_dot_color_odd;
        holder.ivCenterDot.setColorFilter(ContextCompat.getColor(holder.tvHistoryText.getContext(), dotColor), PorterDuff.Mode.SRC_IN);

        //top view line
        holder.vUpperView.setVisibility(holder.getAdapterPosition() == 0 ? View.GONE : View.VISIBLE);
        // Hiding the upper line on the first row and the lower line on the last keeps the timeline
        // open at both ends. A list with one entry has both lines hidden.
        holder.vLowerView.setVisibility(holder.getAdapterPosition() == (mList.size() - 1) ? View.GONE : View.VISIBLE);

        setPaymentLabel(holder,position);

        // The date label is built from the label string, the colon string and the empty-space
        // string, in that order.
        holder.tvPaymentDateLabel.setText(TextUtil.getString(holder.tvPaymentDateLabel.getContext(), R.string.label_payment_date)+ TextUtil.getString(holder.tvPaymentDateLabel.getContext(), R.string.colon) +TextUtil.getString(holder.tvPaymentDateLabel.getContext(), R.string.empty_space));

    }

    /**
     * Picks the amount label by the entry's user type. User type 7 gets the bid amount label and 3
     * gets the payment-initiated label, each followed by the colon and space strings. Any other
     * value leaves tvBidAmountLabel untouched.
     */
    private void setPaymentLabel(PaymentHistoryAdapter.MyPaymentHistoryViewHolder holder, int position) {

        switch (mList.get(position).getUserType()) {

            case 7:

                holder.tvBidAmountLabel.setText(TextUtil.getString(holder.tvBidAmountLabel.getContext(), R.string.label_bid_amount)+ TextUtil.getString(holder.tvBidAmountLabel.getContext(), R.string.colon) +TextUtil.getString(holder.tvPaymentDateLabel.getContext(), R.string.empty_space));
                break;
            case 3:

                holder.tvBidAmountLabel.setText(TextUtil.getString(holder.tvBidAmountLabel.getContext(), R.string.label_payment_initiated)+ TextUtil.getString(holder.tvBidAmountLabel.getContext(), R.string.colon) +TextUtil.getString(holder.tvPaymentDateLabel.getContext(), R.string.empty_space));
        }

    }

    public class MyPaymentHistoryViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivCenterDot;
        private View vUpperView;
        private View vLowerView;
        private TextView tvHistoryDateTime,tvHistoryText,tvPaymentDateLabel,tvBidAmountLabel;


        public MyPaymentHistoryViewHolder(@NonNull View itemView) {
            super(itemView);
            ivCenterDot = itemView.findViewById(R.id.ivCenterDot);
            vUpperView = itemView.findViewById(R.id.vUpperView);
            vLowerView = itemView.findViewById(R.id.vLowerView);
            tvHistoryDateTime = itemView.findViewById(R.id.tvHistoryDateTime);
            tvHistoryText = itemView.findViewById(R.id.tvHistoryText);
            tvPaymentDateLabel = itemView.findViewById(R.id.tvPaymentDateLabel);
            tvBidAmountLabel = itemView.findViewById(R.id.tvBidAmountLabel);

        }
    }

    @Override
    public int getItemCount() {
        // Worked cases: 5 entries give 5 rows, an empty list gives 1 row for the no-result
        // message, and a null list gives 0 rows.
        if (mList != null && mList.size() > 0) {
            return mList.size();
        } else if (mList != null && mList.size() == 0) {
            return 1;
        } else {
            return 0;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The type does not depend on position. When the list has entries, every row is a data
        // row; otherwise the single row is the no-result row.
        if (mList != null && mList.size() > 0) {
            return VIEW_TYPE_DATA;
        } else {
            return VIEW_TYPE_NO_DATA;
        }
    }

    private class MyNoResultFoundViewHolder extends RecyclerView.ViewHolder {
        private TextView tvNoResult;

        public MyNoResultFoundViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNoResult = itemView.findViewById(R.id.tvNoResult);
        }
    }
}
