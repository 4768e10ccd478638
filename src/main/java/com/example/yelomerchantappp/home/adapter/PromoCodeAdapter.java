/*
 * Lists promo codes, each with its code and its description in parentheses, and highlights the one
 * last tapped. rowIndex holds the highlighted position. A tap stores the row's position, rebinds
 * every row so only that row takes the accent background and white text, and then passes the promo
 * and position to the PromoCodeListener.
 */
package com.example.yelomerchantappp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.home.callback.PromoCodeListener;
import com.example.yelomerchantappp.home.model.billBreakDown.PROMO;

import java.util.ArrayList;

public class PromoCodeAdapter extends RecyclerView.Adapter {

    private ArrayList<PROMO> promoArrayList;
    /**
     * -1 means no row is highlighted. Nothing in this adapter sets it back, so a highlight stays
     * until another row is tapped.
     */
    private int rowIndex=-1;
    private PromoCodeListener listener;

    public PromoCodeAdapter(ArrayList<PROMO> promoArrayList, PromoCodeListener listener) {
        this.promoArrayList=promoArrayList;
        this.listener=listener;
    }
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_promocode, parent, false);
        return new MyPromocodeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // Captured by the click handler and compared with rowIndex below to pick the row's
        // colours.
        int pos=holder.getAdapterPosition();
        final PROMO promo = promoArrayList.get(pos);
        final MyPromocodeViewHolder promoHolder= (MyPromocodeViewHolder) holder;
        // Made visible on every bind, so a recycled holder always shows the description.
        promoHolder.tvPromoDesc.setVisibility(View.VISIBLE);
        promoHolder.tvPromoDesc.setText("("+promo.getDescription()+")");
        promoHolder.tvPromoName.setText(promo.getCode());

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rowIndex=pos;
                // A full rebind is used because the row highlighted before must also lose its
                // colours, not only the tapped one.
                notifyDataSetChanged();
                if(listener!=null) {
                    listener.onPromoCodeClicked(promo, pos);

                }
            }
        });
        // Both branches set all three colours, since a recycled holder may carry the highlight
        // from another row.
        if( rowIndex == pos){
            promoHolder.llColorChange.setBackgroundColor( promoHolder.llColorChange.getContext().getResources().getColor(R.color.colorAccent));
            promoHolder.tvPromoName.setTextColor( promoHolder.tvPromoName.getContext().getResources().getColor(R.color.white));
            promoHolder.tvPromoDesc.setTextColor( promoHolder.tvPromoName.getContext().getResources().getColor(R.color.white));
        }
        else{
            // A fully transparent ARGB value, which clears the accent background.
            promoHolder.llColorChange.setBackgroundColor(0x00000000);
            promoHolder.tvPromoName.setTextColor( promoHolder.tvPromoName.getContext().getResources().getColor(R.color.text_color));
            promoHolder.tvPromoDesc.setTextColor( promoHolder.tvPromoName.getContext().getResources().getColor(R.color.text_color));

        }

    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return promoArrayList != null ? promoArrayList.size() : 0;
    }

    private class MyPromocodeViewHolder extends  RecyclerView.ViewHolder{

        private TextView tvPromoDesc,tvPromoName;
        private LinearLayout llColorChange;

        public MyPromocodeViewHolder(View itemView) {
            super(itemView);
            tvPromoDesc=itemView.findViewById(R.id.tvPromoDesc);
            tvPromoName=itemView.findViewById(R.id.tvPromoName);
            llColorChange = itemView.findViewById(R.id.llColorChange);

        }
    }
}
