/*
 * Binds each plan of the given list to a row. The price shows the plan's currency symbol, the
 * price in TextUtil's display decimal format, and a period word chosen from the billing frequency.
 * The button passes the bound plan to the listener. The list is held by reference, not copied, so
 * changes to it show only after the owner notifies the adapter.
 */
package com.example.yelomerchantappp.billingPlan.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.billingPlan.callBack.BillingPlanButtonClickListener;
import com.example.yelomerchantappp.billingPlan.model.Datum;

import java.util.ArrayList;

/**
 * One row a plan: its name, its price for the billing period and a button that chooses it.
 */
public class BillingPlanAdapter extends RecyclerView.Adapter<BillingPlanAdapter.ViewHolder> {

    private final ArrayList<Datum> planList;
    private final BillingPlanButtonClickListener listener;

    public BillingPlanAdapter(ArrayList<Datum> planList, BillingPlanButtonClickListener listener) {
        this.planList = planList;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_billing_plan, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Final so the click listener captures this row's plan; a recycled row gets a new listener
        // on rebind, so a tap always reports the plan currently shown.
        final Datum datum = planList.get(position);
        holder.tvPlanName.setText(datum.getPlanName());
        String period = TextUtil.getString(holder.itemView.getContext(),
                datum.getBillingFrequency() == Datum.FREQUENCY_ANNUALLY ? R.string.year : R.string.month);
        // E.g. symbol "$" and price 9.5 on a monthly plan give "$", then 9.5 in the display
        // format, then " / " and the month text.
        holder.tvPlanPrice.setText(datum.getCurrencySymbol() + TextUtil.getDecimalFormatDisplay().format(datum.getPrice()) + " / " + period);
        holder.btnChoosePlan.setText(TextUtil.getString(holder.itemView.getContext(), R.string.text_select));
        holder.btnChoosePlan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                listener.onBillingPLanButtonCliked(datum);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list gives no rows instead of a crash, so onBindViewHolder is never reached with
        // it.
        return planList == null ? 0 : planList.size();
    }

    /**
     * Looks up the row's views once, so binding doesn't search the layout again each time.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvPlanName, tvPlanPrice;
        private final Button btnChoosePlan;

        ViewHolder(View itemView) {
            super(itemView);
            tvPlanName = itemView.findViewById(R.id.tvPlanName);
            tvPlanPrice = itemView.findViewById(R.id.tvPlanPrice);
            btnChoosePlan = itemView.findViewById(R.id.btnChoosePlan);
        }
    }
}
