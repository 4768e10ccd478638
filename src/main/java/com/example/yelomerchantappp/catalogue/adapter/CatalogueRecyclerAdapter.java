/*
 * Feeds a RecyclerView with either a list of categories or a list of products, each shown as a
 * name card, and falls back to a single placeholder row with add-product and add-category buttons
 * when there is nothing to show. A caller first picks the mode and hands in the click listeners
 * with one of the multi-argument setters. The one-argument setters later swap only the data and
 * keep the mode and listeners. getItemCount and getItemViewType both read the two lists to choose
 * between card rows and the placeholder, and onBindViewHolder dispatches on the holder class that
 * onCreateViewHolder built for that view type.
 */
package com.example.yelomerchantappp.catalogue.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.catalogue.listener.CatalogueMenuOnClickListener;
import com.example.yelomerchantappp.catalogue.listener.OnNewAddProductAndCategoryClicked;
import com.example.yelomerchantappp.catalogue.listener.ProductCatalogueListener;
import com.example.yelomerchantappp.catalogue.model.category.ResultCategory;
import com.example.yelomerchantappp.catalogue.model.product.ResultProduct;

import java.util.ArrayList;

public class CatalogueRecyclerAdapter extends RecyclerView.Adapter {
    private ArrayList<ResultCategory> categoryArrayList;
    private ArrayList<ResultProduct> productArrayList;
    private ProductCatalogueListener listener;
    private OnNewAddProductAndCategoryClicked newAddProductAndCategoryClicked;
    /**
     * Set to true by the four-argument setCategoryList and never set back to false in this class,
     * so once that runs the adapter stays in category mode for binding, counting and clicks.
     */
    private boolean isCategoryCatlogue=false;
    /**
     * View types returned by getItemViewType: 1 selects the placeholder layout and 2 the name card
     * layout.
     */
    private static final int NO_CATALOGUE_AND_CATEGORY = 1;
    private static final int CATALOGUE_DATA = 2;
    /**
     * Used only in product mode, where true draws every product card grey with faded text;
     * category mode uses each category's own enabled flag instead.
     */
    private boolean isParentEnabled = false;
    private CatalogueMenuOnClickListener menuOnClickListener;

    /**
     * Leaves isCategoryCatlogue as it is, so products only show if the four-argument
     * setCategoryList has not run before. This is the only place that stores the placeholder's add
     * callbacks.
     */
    public void setProductList(ArrayList<ResultProduct> productsList, ProductCatalogueListener listener, CatalogueMenuOnClickListener menuOnClickListener,
                               OnNewAddProductAndCategoryClicked newAddProductAndCategoryClicked,boolean isParentEnabled) {
        this.menuOnClickListener = menuOnClickListener;
        this.productArrayList = productsList;
        this.newAddProductAndCategoryClicked = newAddProductAndCategoryClicked;
        this.listener = listener;
        this.isParentEnabled=isParentEnabled;
        notifyDataSetChanged();
    }

    public void setCategoryList(ArrayList<ResultCategory> categoryList, ProductCatalogueListener listener, CatalogueMenuOnClickListener menuOnClickListener,boolean isParentEnabled) {
        this.menuOnClickListener = menuOnClickListener;
        this.categoryArrayList = categoryList;
        this.listener = listener;
        this.isCategoryCatlogue = true;
        this.isParentEnabled = isParentEnabled;
        notifyDataSetChanged();
    }

    /**
     * Swaps only the data; the mode, listeners and isParentEnabled stay as the earlier full setter
     * left them.
     */
    public void setCategoryList(ArrayList<ResultCategory> categoryList) {
        this.categoryArrayList = categoryList;
        notifyDataSetChanged();
    }
    public void setProductList(ArrayList<ResultProduct> productList) {
        this.productArrayList = productList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType==CATALOGUE_DATA) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue, parent, false);
            return new MyCatalogueViewHolder(view);
        }else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.not_catalogue_data, parent, false);
            return new MyNoCatalogueViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int i) {
        // Binding uses the holder's current adapter position rather than the passed index.
        final int finalPositon=holder.getAdapterPosition();
        if (holder instanceof MyCatalogueViewHolder) {
            onBindViewHolderCatalogue((MyCatalogueViewHolder) holder, finalPositon);
        }
        if (holder instanceof MyNoCatalogueViewHolder) {
            onBindNoDataViewHolder((MyNoCatalogueViewHolder) holder, finalPositon);
        }
    }

    /**
     * The position is not used: the placeholder row always shows the same two labelled buttons.
     */
    private void onBindNoDataViewHolder(MyNoCatalogueViewHolder holder, int i) {
        holder.btnAddCategory.setText(TextUtil.getString(holder.btnAddCategory.getContext(),R.string.text_add_category));
        holder.btnAddProduct.setText(TextUtil.getString(holder.btnAddCategory.getContext(),R.string.text_add_product));
        holder.btnAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There is no null check here, and this callback is only set by the five-argument
                // setProductList, so that setter must have run before the placeholder is tapped.
                newAddProductAndCategoryClicked.onAddProductClicked();
            }
        });
        holder.btnAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                newAddProductAndCategoryClicked.onAddCategoryClicked();
            }
        });
    }
    private void onBindViewHolderCatalogue(final MyCatalogueViewHolder holder, final int i) {
        // Disabled categories get a grey card and 0.4 alpha. The enabled branch sets alpha
        // back to 1, so a recycled holder does not stay faded.
        if(isCategoryCatlogue){
            holder.tvProductName.setText(categoryArrayList.get(i).getName());

            if (!categoryArrayList.get(i).getIsEnabled()){
                holder.cvCatalogueItem.setBackgroundColor(holder.tvProductName.getResources().getColor(R.color.light_grey));
                holder.tvProductName.setTextColor(holder.tvProductName.getResources().getColor(R.color.black));
                holder.tvProductName.setAlpha(Float.parseFloat("0.4"));
            }else {
                holder.cvCatalogueItem.setBackgroundColor(holder.tvProductName.getResources().getColor(R.color.white));
                holder.tvProductName.setTextColor(holder.tvProductName.getResources().getColor(R.color.text_color));
                holder.tvProductName.setAlpha(1f);
            }
        }else{
            // All product cards share one look chosen by isParentEnabled: false gives a white card
            // with normal text colour, true gives a grey card, black text and 0.4 alpha.
            holder.tvProductName.setText(productArrayList.get(i).getName());
            if(!isParentEnabled){
                holder.cvCatalogueItem.setBackgroundColor(holder.tvProductName.getResources().getColor(R.color.white));
                holder.tvProductName.setTextColor(holder.tvProductName.getResources().getColor(R.color.text_color));
            }else {
                holder.cvCatalogueItem.setBackgroundColor(holder.tvProductName.getResources().getColor(R.color.light_grey));
                holder.tvProductName.setTextColor(holder.tvProductName.getResources().getColor(R.color.black));
                holder.tvProductName.setAlpha(Float.parseFloat("0.4"));
            }
        }
        // The listener is rebuilt on each bind and captures i, so a tap reports the item at the
        // position of that bind; with no listener set, the tap does nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null ) {
                    if (isCategoryCatlogue ){
                        listener.onCategoryCatalogueClicked(i,categoryArrayList.get(i));
                    }else {
                        listener.onProductCatalogueClicked(productArrayList.get(i));
                    }
                }
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // The position is ignored and every row gets the same type, so the list shows either all
        // cards or only the placeholder. A non-empty category list wins; otherwise a non-empty
        // product list gives CATALOGUE_DATA, and null or empty lists give the placeholder. For
        // example, null categories and 3 products give CATALOGUE_DATA.
        if (categoryArrayList == null) {
            if (productArrayList == null) {
                return NO_CATALOGUE_AND_CATEGORY;
            }else if (productArrayList==null){
                return NO_CATALOGUE_AND_CATEGORY;
            }else if (productArrayList.size()>0){
                return CATALOGUE_DATA;
            }else {
                return NO_CATALOGUE_AND_CATEGORY;
            }
        } else {
            if (categoryArrayList.size()>0){
                return CATALOGUE_DATA;
            }else {
                if (productArrayList==null){
                    return NO_CATALOGUE_AND_CATEGORY;
                }else if (productArrayList.size()>0){
                    return CATALOGUE_DATA;
                }else {
                    return NO_CATALOGUE_AND_CATEGORY;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        // Category mode counts only categories, so a null or empty list shows no rows rather than
        // the placeholder.
        if (isCategoryCatlogue){
            return categoryArrayList != null ? categoryArrayList.size() : 0;
        }else {
            // In product mode, a null or empty product list yields one placeholder row unless
            // categories are present, in which case it yields none. For example, null products
            // with 2 categories gives 0, while empty products with null categories gives 1, which
            // getItemViewType maps to the placeholder.
            if (productArrayList==null){
                if (categoryArrayList == null) {
                    return 1;
                } else if (categoryArrayList.size()>0){
                    return 0;
                }else {
                    return 1;
                }
            }
            if (productArrayList.size()>0){
                return productArrayList.size();
            }else {
                if (categoryArrayList == null) {
                    return 1;
                } else if (categoryArrayList.size()>0){
                    return 0;
                }else {
                    return 1;
                }
            }
        }
    }

    /**
     * Holder for the name card layout, used for both categories and products.
     */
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
    /**
     * Holder for the placeholder layout with its two add buttons.
     */
    public class MyNoCatalogueViewHolder extends RecyclerView.ViewHolder {
        private Button btnAddProduct,btnAddCategory;
        public MyNoCatalogueViewHolder(View itemView) {
            super(itemView);
            btnAddCategory = itemView.findViewById(R.id.btnAddCategoryNoData);
            btnAddProduct = itemView.findViewById(R.id.btnAddProductNoData);

        }

    }
}
