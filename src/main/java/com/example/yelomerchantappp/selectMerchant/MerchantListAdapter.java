/*
 * Shows merchants in a RecyclerView as one tappable name per row and reports the tapped merchant
 * to a MerchantNameListener. The list and listener are held as given; each bind fills a row from
 * the list and attaches a click handler that passes that row's item back.
 */
package com.example.yelomerchantappp.selectMerchant;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.selectMerchant.example.RestaurantDatum;

import java.util.ArrayList;

public class MerchantListAdapter extends RecyclerView.Adapter {
    private ArrayList<RestaurantDatum> merchantList;
    private MerchantNameListener listener;

    public MerchantListAdapter(ArrayList<RestaurantDatum> merchantList, MerchantNameListener listener) {
        this.merchantList = merchantList;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same layout and holder type, which is what makes the cast in
        // onBindViewHolder hold.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_merchant_name, parent, false);
        return new MyMerchantNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final RestaurantDatum merchantListData = merchantList.get(holder.getAdapterPosition());
        final MyMerchantNameViewHolder merchantHolder = (MyMerchantNameViewHolder) holder;

        // The label is the store name followed by the user id in parentheses, e.g. store "Cafe"
        // with id 42 shows "Cafe(42)".
        merchantHolder.tvMerchantName.setText(merchantListData.getStoreName() + "(" + merchantListData.getUserId() + ")");

        merchantHolder.tvMerchantName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onMerchantSelected(merchantListData);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of failing.
        return merchantList != null ? merchantList.size() : 0;
    }

    private class MyMerchantNameViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMerchantName;

        public MyMerchantNameViewHolder(View itemView) {
            super(itemView);

            tvMerchantName = itemView.findViewById(R.id.tvMerchantName);
        }
    }
}
