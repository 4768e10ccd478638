/*
 * Shows customer search results, one row per CustomerData with the name followed by contact
 * details in brackets, or a single "no result found" row when the list is null or empty.
 * getItemCount and getItemViewType test the same emptiness condition, so the empty case produces
 * exactly one row of the no-data type. onCreateViewHolder picks the layout by view type, and
 * onBindViewHolder dispatches on the holder class. Tapping a result row hands its CustomerData to
 * the CustomerNameListener.
 */
package com.example.yelomerchantappp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.customerNameSearch.CustomerNameListener;
import com.example.yelomerchantappp.customerNameSearch.model.CustomerData;

import java.util.List;

public class CustomerNameAdapter extends RecyclerView.Adapter {

    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder.
     */
    private static int VIEWTYPE_NODATA = 1;
    private static int VIEW_TYPE_DATA = 2;
    private List<CustomerData> customerNameArrayList;
    private CustomerNameListener listener;

    public CustomerNameAdapter(List<CustomerData> customerNameArrayList, CustomerNameListener listener) {
        this.customerNameArrayList = customerNameArrayList;
        this.listener = listener;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (VIEW_TYPE_DATA == viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_customer_name, parent, false);
            return new MyCustomerViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_no_result_found, parent, false);
            return new NoResultViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final int pos = holder.getAdapterPosition();
        // Dispatching on the holder class works because each view type builds its own holder class
        // in onCreateViewHolder.
        if (holder instanceof MyCustomerViewHolder) {
            onBindViewHolderResult((MyCustomerViewHolder) holder, pos);
        }
        if (holder instanceof NoResultViewHolder) {
            onBindViewHolderNoResult((NoResultViewHolder) holder);
        }
    }

    private void onBindViewHolderNoResult(NoResultViewHolder holder) {
        holder.tvNoResult.setText(TextUtil.getString(holder.tvNoResult.getContext(), R.string.no_result_found));

    }


    private void onBindViewHolderResult(MyCustomerViewHolder holder, final int pos) {
        // With no phone number the text is name(email); otherwise it is name(phone)(email), so
        // name Ann, phone 555 and email a@b give Ann(555)(a@b).
        if (TextUtil.isEmpty(customerNameArrayList.get(pos).getPhoneNo())){
            holder.tvCustomerName.setText(customerNameArrayList.get(pos).getName() + "(" + customerNameArrayList.get(pos).getEmail() + ")");


        } else {

            holder.tvCustomerName.setText(customerNameArrayList.get(pos).getName() + "(" + customerNameArrayList.get(pos).getPhoneNo() + ")(" + customerNameArrayList.get(pos).getEmail() + ")");
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener may be null, in which case taps do nothing; the entry is looked up
                // at the position captured when the row was bound.
                if (listener != null) {
                    listener.onCustomerNameclicked(customerNameArrayList.get(pos));
                }

            }
        });
    }


    @Override
    public int getItemViewType(int position) {
        // Every position gets the same type, since a non-empty list holds only result rows and an
        // empty one holds just the single no-result row.
        if (customerNameArrayList != null && customerNameArrayList.size() != 0) {
            return VIEW_TYPE_DATA;
        } else {
            return VIEWTYPE_NODATA;
        }
    }

    @Override
    public int getItemCount() {
        // one "no result" row when there is nothing to show
        return (customerNameArrayList != null && customerNameArrayList.size() != 0 ? customerNameArrayList.size() : 1);
    }

    private class MyCustomerViewHolder extends RecyclerView.ViewHolder {
        TextView tvCustomerName;

        public MyCustomerViewHolder(View view) {
            super(view);
            tvCustomerName = view.findViewById(R.id.tvCustomerNameSearch);

        }
    }

    public class NoResultViewHolder extends RecyclerView.ViewHolder {

        private TextView tvNoResult;

        public NoResultViewHolder(View view) {
            super(view);
            tvNoResult = view.findViewById(R.id.tvNoResult);
        }
    }
}
