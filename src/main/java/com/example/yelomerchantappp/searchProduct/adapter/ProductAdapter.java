/*
 * Shows search results as a list of tappable product names and hands a tapped product to the
 * OnProductSelectedListener given to the constructor.
 */
package com.example.yelomerchantappp.searchProduct.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.searchProduct.OnProductSelectedListener;
import com.example.yelomerchantappp.searchProduct.example.ProductDatum;

import java.util.ArrayList;

public class ProductAdapter extends RecyclerView.Adapter {

    /**
     * The list is held by reference, not copied; getItemCount treats null as empty.
     */
    private ArrayList<ProductDatum> productDataList;
    private OnProductSelectedListener listener;

    public ProductAdapter(ArrayList<ProductDatum>productDataList,OnProductSelectedListener listener ) {
        this.productDataList = productDataList;
        this.listener = listener ;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_merchant_name,viewGroup,false);
        return new MyProductNameViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {

        // Reads the item at the holder's adapter position rather than at the i argument.
        final ProductDatum productDatum = productDataList.get(viewHolder.getAdapterPosition());
        MyProductNameViewHolder myViewHolder = (MyProductNameViewHolder)viewHolder;
        // Example label: a product named Pizza with id 7 shows as Pizza(7).
        myViewHolder.tvMerchantName.setText(productDatum.getName()+"("+productDatum.getProductId()+")");
        // The click handler is replaced on every bind, so a recycled row reports the product it
        // now shows; with a null listener a tap does nothing.
        myViewHolder.tvMerchantName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(listener != null) {
                    listener.onProductSelected(productDatum);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return productDataList != null ? productDataList.size() : 0;
    }

    private class MyProductNameViewHolder extends RecyclerView.ViewHolder {
        private TextView tvMerchantName;

        public MyProductNameViewHolder(@NonNull View itemView) {
            super(itemView);
            // Looked up once per holder, so later binds reuse the view.
            tvMerchantName  = (TextView) itemView.findViewById(R.id.tvMerchantName);

        }
    }
}
