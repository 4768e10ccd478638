/*
 * Shows categories as name cards. For each card it picks the name in the app's current language
 * from the category's JSON of translations when one is found, and otherwise falls back to the
 * plain name. Enabled categories get a white card and full-opacity text, and disabled ones get a
 * grey card and 0.4 alpha. Taps on a card and on its menu icon go to the two listeners given to
 * the constructor, each with the category at the bound position.
 */
package com.example.yelomerchantappp.catalogue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.catalogue.listener.CatalogueMenuOnClickListener;
import com.example.yelomerchantappp.catalogue.listener.MyCategoryListener;
import com.example.yelomerchantappp.catalogue.model.category.ResultCategory;
import com.example.yelomerchantappp.database.CommonData;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.MyCatalogueViewHolder> {
    private ArrayList<ResultCategory> catgoryList;
    private MyCategoryListener listener;
    private CatalogueMenuOnClickListener menuOnClickListener;
    /**
     * The list is kept as given; a null list is allowed and shows no rows.
     */
    public CategoryAdapter(ArrayList<ResultCategory> list, MyCategoryListener listener,CatalogueMenuOnClickListener menuOnClickListener){
        this.catgoryList=list;
        this.listener=listener;
        this.menuOnClickListener = menuOnClickListener;
    }
    @NonNull
    @Override
    public MyCatalogueViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int i) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue, parent, false);
        return new MyCatalogueViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyCatalogueViewHolder holder, int i) {
        final int position=holder.getAdapterPosition();
        try {
            if(catgoryList.get(position).getNameJson()!=null){
            // Spaces in the JSON text are swapped for "*p" before parsing and swapped back in the
            // chosen value, so a value "Cold Drinks" is read as "Cold*pDrinks" and shown as "Cold
            // Drinks".
            JSONObject nameJson=new JSONObject(catgoryList.get(position).getNameJson().toString().replace(" ","*p"));
            if(nameJson.has(CommonData.getLanguageCode())){
                String name = null;
                try {
                    name = nameJson.get(CommonData.getLanguageCode()).toString();
                    holder.tvProductName.setText(name.replace("*p", " "));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }else if(nameJson.has("*p"+CommonData.getLanguageCode().toString())){
                String name = nameJson.get("*p"+CommonData.getLanguageCode().toString()).toString();
                holder.tvProductName.setText(name.replace("*p", " "));
            }
            else {
                holder.tvProductName.setText(catgoryList.get(position).getName());
            }
        } else {
                holder.tvProductName.setText(catgoryList.get(position).getName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Alpha and background are set in both branches, so a recycled holder never keeps a
        // disabled item's look.
        holder.tvProductName.setTextColor(holder.cvCatalogueItem.getResources().getColor(R.color.text_color));
        if (!catgoryList.get(position).getIsEnabled()){
            holder.tvProductName.setAlpha(Float.parseFloat("0.4"));
            holder.cvCatalogueItem.setBackgroundColor(holder.cvCatalogueItem.getContext().getResources().getColor(R.color.light_grey));
        }else {
            holder.tvProductName.setAlpha(Float.parseFloat("1"));
            holder.cvCatalogueItem.setBackgroundColor(holder.cvCatalogueItem.getContext().getResources().getColor(R.color.white));
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                        // The position captured at bind time is passed back with its category;
                        // with no listener set, the tap does nothing.
                        listener.onCategoryClicked(catgoryList.get(position),position);
                }
            }
        });

        holder.ivMenuIcon.setOnClickListener(v -> {
            if (menuOnClickListener != null) {
                menuOnClickListener.onCategoryMenuClicked(catgoryList.get(position), holder.ivMenuIcon);
            }
        });
        // For English the plain name always wins, overriding any translated name set above.
        if (CommonData.getLanguageCode().equalsIgnoreCase("en")) {
            holder.tvProductName.setText(catgoryList.get(position).getName());
        }
    }

    @Override
    public int getItemCount() {
        return catgoryList != null ? catgoryList.size() : 0;
    }
    public class MyCatalogueViewHolder extends RecyclerView.ViewHolder {
        private TextView tvProductName;
        private ImageView ivMenuIcon;
        private CardView cvCatalogueItem;
        public MyCatalogueViewHolder(View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            ivMenuIcon = itemView.findViewById(R.id.ivMenuIcon);
            cvCatalogueItem = itemView.findViewById(R.id.cvCatalogueItem);
        }

    }
}
