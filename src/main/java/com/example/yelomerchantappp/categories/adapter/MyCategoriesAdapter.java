/*
 * Shows a list of categories as RecyclerView rows, each with its name and either an arrow for
 * categories with children or an enable switch for leaf categories, which is hidden for admins.
 * The parent supplies the list through setCategoryList and a listener at construction. Row clicks
 * on categories with children go to onCategoryOpened, and switch changes go to onCategorySelected
 * with the row's current adapter position. The parent can then record the new state with
 * updateCategory, which edits the shared list in place.
 */
package com.example.yelomerchantappp.categories.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.categories.callback.MyCategoriesListener;
import com.example.yelomerchantappp.categories.model.CategoryData;
import com.example.yelomerchantappp.database.CommonData;

import java.util.ArrayList;

public class MyCategoriesAdapter extends RecyclerView.Adapter<MyCategoriesAdapter.MyViewHolder> {

    /**
     * Starts empty so getItemCount returns 0 before setCategoryList is called.
     */
    private ArrayList<CategoryData> categoryList = new ArrayList<>();

    /**
     * Building interface to update parent activity when user open product list of any category
     * or select category
     */
    private MyCategoriesListener listener;

    public MyCategoriesAdapter(MyCategoriesListener listener) {
        this.listener = listener;
    }

    /**
     * Keeps the caller's list by reference and rebinds every row; a null list would make
     * getItemCount throw.
     */
    public void setCategoryList(ArrayList<CategoryData> list) {
        this.categoryList = list;
        notifyDataSetChanged();
    }

    /**
     * Edits only the model: no notify call follows, so the row keeps showing its current switch
     * state until it is bound again. A position outside the list throws IndexOutOfBoundsException;
     * the int is stored as given, and getIsEnabled reads only 1 as enabled.
     */
    public void updateCategory(int position, int isEnabled) {
        categoryList.get(position).setIsEnabled(isEnabled);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_view_my_categories_adapter,
                parent,
                false
        );
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Reads by the position passed in, which stays valid while a change is pending.
        final CategoryData categoryData = categoryList.get(position);

        // Categories with children show the arrow and never the switch, though the switch state
        // below is still set for them.
        if (categoryData.getHasChildren()) {
            holder.ivNext.setVisibility(View.VISIBLE);
            holder.ivToggle.setVisibility(View.GONE);
        } else {
            holder.ivNext.setVisibility(View.GONE);

            if(!CommonData.isAdmin())
                holder.ivToggle.setVisibility(View.VISIBLE);
            else
                holder.ivToggle.setVisibility(View.GONE);
        }

        // The listener of an earlier bind goes first, so setting a recycled row's state fires nothing.
        holder.ivToggle.setOnCheckedChangeListener(null);
        if (categoryData.getIsEnabled()) {
            holder.ivToggle.setChecked(true);
        } else {
            holder.ivToggle.setChecked(false);
        }

        holder.tvCategoryName.setText(categoryData.getName());

        // Open the items list of particular category
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaf rows ignore clicks. The position is read at click time, so it reflects
                // moves made since this bind.
                if(categoryData.getHasChildren() && listener != null ){
                    listener.onCategoryOpened(categoryData, holder.getAdapterPosition());
                }
            }
        });

        // When user change disable or enable category
        holder.ivToggle.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if(listener != null){
                    // Fires for changes made by the user only.
                    listener.onCategorySelected(isChecked, categoryData, holder.getAdapterPosition());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return categoryList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivNext;
        private Switch ivToggle;
        private TextView tvCategoryName;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvCategoryName = (TextView) itemView.findViewById(R.id.tvCategoryName);
            ivNext = (ImageView) itemView.findViewById(R.id.ivNext);
            ivToggle = (Switch) itemView.findViewById(R.id.ivToggle);
        }
    }
}
