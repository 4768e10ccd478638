/*
 * Lists an order's bill lines as label and amount rows. Each label is the line's spannable when it
 * has one; otherwise it is the name, with a percentage only for percentage-type taxes. Each amount
 * gets a minus prefix for discounts and the order's currency symbol, falling back to the app-wide
 * symbol. Tapping a line that carries a nested list opens the checkout template screen with that
 * list and the order id set through setOrderId.
 */
package com.example.yelomerchantappp.orderDetails.adapter;

import android.content.Intent;
import android.text.Spannable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.checkoutTemplate.activity.CheckoutTemplateActivity;
import com.example.yelomerchantappp.orderDetails.model.BillBreakdownData;

import java.util.ArrayList;

public class BillBreakdownAdapter extends RecyclerView.Adapter<BillBreakdownAdapter.MyViewHolder> {

    /**
     * The empty default is replaced by the constructor argument, which is kept by reference, so
     * changes to the caller's list show up after a notify.
     */
    private ArrayList<BillBreakdownData> billBreakdownList = new ArrayList<>();
    private String orderCurrencySymbol;
    /**
     * Stays 0 unless setOrderId is called before a row is tapped.
     */
    private int orderId;


    public BillBreakdownAdapter(ArrayList<BillBreakdownData> billBreakdownData,String orderCurrencySymbol) {
        this.orderCurrencySymbol=orderCurrencySymbol;
        this.billBreakdownList = billBreakdownData;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_taxes_adapter, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        BillBreakdownData billBreakdownData = billBreakdownList.get(holder.getAdapterPosition());
        Spannable spannable = billBreakdownList.get(holder.getAdapterPosition()).getSpannable();
        if (spannable != null) {
            holder.tvLabel.setText(billBreakdownList.get(holder.getAdapterPosition()).getSpannable());
        } else {
            // The percentage is appended only when it is above zero and the tax type is 0: a line
            // named GST with percentage 5 and type 0 reads "GST @", then 5, then "%"; any other
            // type, or a zero percentage, shows the name alone.
            holder.tvLabel.setText(billBreakdownData.getName() + (billBreakdownData.getTaxPercentage() > 0 && billBreakdownData.getTaxType() == 0 ? " @" + billBreakdownData.getTaxPercentage() + "%" : ""));
        }

        // The order's own symbol wins when it is non-empty; a null or empty symbol falls back to
        // TextUtil's.
        if (!(orderCurrencySymbol == null || orderCurrencySymbol.isEmpty())) {
            // A discount of 10 with symbol "$" shows "- $" followed by 10 formatted by
            // getDoubleValue.
            holder.tvValue.setText((billBreakdownData.isDiscount() ? "- " : "") + orderCurrencySymbol + TextUtil.getDoubleValue(String.valueOf(billBreakdownData.getAmount())));

        } else {
            holder.tvValue.setText((billBreakdownData.isDiscount() ? "- " : "") + TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue(String.valueOf(billBreakdownData.getAmount())));
        }

        // The row is looked up again at click time, so the tap opens the line now at that
        // position.
        holder.itemView.setOnClickListener(view -> {
            // Lines without a nested list ignore taps.
            if (billBreakdownList.get(holder.getAdapterPosition()).getList() != null ) {
                Intent intent = new Intent(holder.itemView.getContext(), CheckoutTemplateActivity.class);
                intent.putExtra("EXTRA_CHECKOUT_TEMPLATE", billBreakdownList.get(holder.getAdapterPosition()).getList());
                intent.putExtra("EXTRA_CHECKOUT_ORDER_ID", orderId);
                holder.itemView.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return billBreakdownList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLabel, tvValue;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvLabel = itemView.findViewById(R.id.tvLabel);
            tvValue = itemView.findViewById(R.id.tvValue);
        }
    }
}
