/*
 * Lists a product's customization groups, each with a label that says how many options to pick and
 * a nested list of its options built by ProductAddonAdapter. Checking or unchecking an option
 * writes the state straight into that option's selected flag. The selection therefore lives in the
 * CustomizationAddons list passed in, and whoever owns that list can read it.
 */
package com.example.yelomerchantappp.searchProduct.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.home.adapter.ProductAddonAdapter;
import com.example.yelomerchantappp.searchProduct.Listener;
import com.example.yelomerchantappp.searchProduct.example.CustomizationAddons;
import com.example.yelomerchantappp.searchProduct.example.CustomizeOption;
import com.example.yelomerchantappp.searchProduct.example.ProductDatum;

import java.util.ArrayList;

public class ProductCustomizationAdapter extends RecyclerView.Adapter {

    private ProductDatum mData;
    private ArrayList<CustomizationAddons> customizationAddonsArrayList;
    int count = 0;

    /**
     * The list is held by reference, so selection changes made through the nested lists show up in
     * the caller's objects.
     */
    public ProductCustomizationAdapter(ArrayList<CustomizationAddons> customizationAddonsArrayList){
        this.customizationAddonsArrayList = customizationAddonsArrayList;

    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_product_addon1,viewGroup,false);
        return new MyCustomization(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, final int i) {
       final int pos = viewHolder.getAdapterPosition();
        final CustomizationAddons addons = customizationAddonsArrayList.get(pos);
        // The four checks below run in order and a later match overrides the label; if none match,
        // the label shows the group name alone.
        ((MyCustomization) viewHolder).tvAddonType.setText(addons.getName());
        // A non-checkbox group with minimum 1 and no required flag: for example, Size shows as
        // Size(select any 1).
        if (!customizationAddonsArrayList.get(pos).getIsCheckBox() && !customizationAddonsArrayList.get(pos).getMinimumSelectionRequired() && customizationAddonsArrayList.get(pos).getMinimumSelection() == 1) {
            ((MyCustomization) viewHolder).tvAddonType.setText(addons.getName() + "(select any " + addons.getMinimumSelection() + ")");

        }
        // The same label appears when the required flag is set, so a non-checkbox group gets extra
        // text only at minimum 1; at minimum 2 it keeps the plain name.
        if (!customizationAddonsArrayList.get(pos).getIsCheckBox() && customizationAddonsArrayList.get(pos).getMinimumSelectionRequired() && customizationAddonsArrayList.get(pos).getMinimumSelection() == 1) {
            ((MyCustomization) viewHolder).tvAddonType.setText(addons.getName() + "(select any " + addons.getMinimumSelection() + ")");


        }
        // An optional checkbox group gets the (Optional) suffix only when its minimum is exactly
        // 1; with minimum 2 and no required flag the plain name remains.
        if (customizationAddonsArrayList.get(pos).getIsCheckBox() && !customizationAddonsArrayList.get(pos).getMinimumSelectionRequired() && customizationAddonsArrayList.get(pos).getMinimumSelection() == 1) {
            ((MyCustomization) viewHolder).tvAddonType.setText(addons.getName() + "(Optional)");


        }
        // A required checkbox group shows its minimum whatever the value: for example, Toppings
        // with minimum 3 shows as Toppings(select any 3).
        if (customizationAddonsArrayList.get(pos).getIsCheckBox() && customizationAddonsArrayList.get(pos).getMinimumSelectionRequired()) {
            ((MyCustomization) viewHolder).tvAddonType.setText(addons.getName() + "(select any " + addons.getMinimumSelection() + ")");


        }

        // A group whose options are null or empty gets no nested adapter on this bind.
        if (null != addons.getCustomizeOptions() && addons.getCustomizeOptions().size()>0){
            ProductAddonAdapter addonAdapter = new ProductAddonAdapter(addons.getCustomizeOptions(), new Listener() {
                @Override
                public void onCheckChanged(int pos, boolean isChecked) {
                    addons.getCustomizeOptions().get(pos).setSelected(isChecked);

                }
            });
            ((MyCustomization)viewHolder).rvAddonOptions.setLayoutManager(new LinearLayoutManager(((MyCustomization) viewHolder).rvAddonOptions.getContext()));
            ((MyCustomization)viewHolder).rvAddonOptions.setAdapter(addonAdapter);
        }

    }

    @Override
    public int getItemCount() {
        return customizationAddonsArrayList != null ? customizationAddonsArrayList.size() : 0;
    }

    private class MyCustomization extends RecyclerView.ViewHolder {
        private RecyclerView rvAddonOptions;
        private TextView tvAddonType;

        public MyCustomization(View itemView) {
            super(itemView);
            tvAddonType = itemView.findViewById(R.id.tvAddonType);
            rvAddonOptions = itemView.findViewById(R.id.rvAddonOptions);
        }
    }
}
