/*
 * Feeds a RecyclerView with product rows, a trailing loading row, or a single row with add-product
 * and add-category buttons when there is nothing to show. The list holds products, and a null
 * entry marks the loading footer. getItemCount and getItemViewType turn an empty or null list into
 * one placeholder row. For that reason the insert and remove helpers call notifyItemChanged(0)
 * when the list moves between zero and one entry. setOrderList must run before addOrderList,
 * because appending needs an existing list.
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
import com.example.yelomerchantappp.catalogue.listener.CatalogueProductMenuListener;
import com.example.yelomerchantappp.catalogue.listener.MyProductListener;
import com.example.yelomerchantappp.catalogue.listener.OnNewAddProductAndCategoryClicked;
import com.example.yelomerchantappp.catalogue.model.product.ResultProduct;
import com.example.yelomerchantappp.database.CommonData;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductAdapter extends RecyclerView.Adapter {
    /**
     * View type ids returned by getItemViewType and matched in onCreateViewHolder; any id other
     * than the data and loading ones inflates the no-data row.
     */
    private static final int NO_CATALOGUE_AND_CATEGORY = 1;
    private static final int CATALOGUE_DATA = 2;
    private static final int VIEW_TYPE_LOADING = 3;
    /**
     * Products in display order, with null entries standing for the loading footer. The adapter
     * appends to the very list object passed to setOrderList, so the caller's list grows too.
     */
    private ArrayList<ResultProduct> productArrayList;
    private MyProductListener listener;
    private CatalogueProductMenuListener menuOnClickListener;
    private OnNewAddProductAndCategoryClicked newAddProductAndCategoryClicked;
    /**
     * When false, every product row is drawn greyed out, whatever the product's own enabled flag
     * says.
     */
    private boolean isParentEnabled;
    /**
     * Set by addLoaderFooter and cleared by removeLoaderFooter. isLoading reports it even when the
     * list was null and no footer row was actually added.
     */
    private boolean isLoaderAdded = false;

    public ProductAdapter(MyProductListener listener, CatalogueProductMenuListener menuOnClickListener, OnNewAddProductAndCategoryClicked newAddProductAndCategoryClicked, boolean isParentEnabled) {
        this.listener = listener;
        this.menuOnClickListener = menuOnClickListener;
        this.newAddProductAndCategoryClicked = newAddProductAndCategoryClicked;
        this.isParentEnabled = isParentEnabled;
    }

    /**
     * The footer is dropped from the old list first so the flag resets. A full refresh follows
     * because the row count may change in any way.
     */
    public void setOrderList(ArrayList<ResultProduct> productArrayList) {
        removeLoaderFooter();
        this.productArrayList = productArrayList;
        notifyDataSetChanged();
    }

    /**
     * Appends a page of products after dropping any footer, so new items take the footer's place.
     * The footer is not re-added here.
     */
    public void addOrderList(ArrayList<ResultProduct> productArrayList) {
        removeLoaderFooter();
        for (ResultProduct order : productArrayList) {
            addOrder(order);
        }
    }

    /**
     * Needs a non-null list set through setOrderList; otherwise add throws NullPointerException.
     */
    private void addOrder(ResultProduct order) {
        productArrayList.add(order);
        // A first entry takes the place of the no-data row, so the count stays 1.
        if (productArrayList.size() == 1) notifyItemChanged(0); else notifyItemInserted(productArrayList.size() - 1);
    }

    /**
     * Appends a null marker as the loading row; with a null list only the flag changes. Example:
     * an empty list becomes [null] and the count stays 1, so row 0 is refreshed from no-data to
     * loading.
     */
    public void addLoaderFooter() {
        isLoaderAdded = true;
        if (productArrayList != null) {
            productArrayList.add(null);
            if (productArrayList.size() == 1) notifyItemChanged(0); else notifyItemInserted(productArrayList.size() - 1);
        }
    }

    /**
     * Only the last entry is checked, so a footer is removed only while it is still at the end.
     */
    public void removeLoaderFooter() {
        isLoaderAdded = false;

        if (productArrayList != null && productArrayList.size() > 0) {
            int position = productArrayList.size() - 1;

            ResultProduct item = productArrayList.get(position);

            if (item == null) {
                // remove(null) deletes the first null entry, which is the checked last one as long
                // as the list holds a single footer.
                productArrayList.remove(null);
                // A lone footer gives way to the no-data row, so the count stays 1.
                if (productArrayList.isEmpty()) notifyItemChanged(0); else notifyItemRemoved(position);
            }
        }
    }

    public boolean isLoading() {
        return isLoaderAdded;
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == CATALOGUE_DATA) {
            View catalogueData = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_catalogue, parent, false);
            return new MyCatalogueViewHolder(catalogueData);

        } else if (viewType == VIEW_TYPE_LOADING) {
            View noCatalogueData = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_view_loading, parent, false);
            return new LoaderViewHolder(noCatalogueData);
        } else {
            View noCatalogueData = LayoutInflater.from(parent.getContext()).inflate(R.layout.not_catalogue_data, parent, false);
            return new MyNoCatalogueViewHolder(noCatalogueData);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is read once and captured by the click listeners below, which keep using it
        // until the row is bound again.
        final int bindPosition = holder.getAdapterPosition();
        if (holder instanceof MyCatalogueViewHolder) {
            onBindViewHolderCatalogue((MyCatalogueViewHolder) holder, bindPosition);
        } else if (holder instanceof LoaderViewHolder) {
            onBindViewHolderLoader((LoaderViewHolder) holder, bindPosition);
        } else if (holder instanceof MyNoCatalogueViewHolder) {
            onBindNoDataViewHolder((MyNoCatalogueViewHolder) holder);
        }

    }

    private void onBindViewHolderLoader(LoaderViewHolder holder, int bindPostion) {
        holder.tvLoading.setText(TextUtil.getString(holder.tvLoading.getContext(), R.string.text_loading));
    }

    private void onBindViewHolderCatalogue(final MyCatalogueViewHolder holder, final int bindPosition) {
        try {
            if (productArrayList.get(bindPosition).getNameJson() != null) {

                JSONObject productNameObj = null;
                // Spaces become "*p" before parsing and are turned back on display. Example: the
                // value "Red Shirt" is read as "Red*pShirt" and shown as "Red Shirt".
                productNameObj = new JSONObject(productArrayList.get(bindPosition).getNameJson().toString().replace(" ", "*p"));
                if (productNameObj.has(CommonData.getLanguageCode())) {
                    try {
                        String name = productNameObj.get(CommonData.getLanguageCode()).toString();
                        holder.tvProductName.setText(name.replace("*p", " "));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                } else if (productNameObj.has("*p" + CommonData.getLanguageCode())) {
                    String name = productNameObj.get("*p" + CommonData.getLanguageCode()).toString();
                    holder.tvProductName.setText(name.replace("*p", " "));
                } else {
                    holder.tvProductName.setText(productArrayList.get(bindPosition).getName());
                }
            } else {
                holder.tvProductName.setText(productArrayList.get(bindPosition).getName());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With the parent enabled, the row gets a white card, normal text and full opacity,
        // switched to grey at 40 percent opacity for a disabled product. With the parent disabled,
        // every row is grey. Both branches set all three properties, so a recycled holder never
        // keeps the previous row's look.
        if (isParentEnabled) {
            holder.cvCatalogueItem.setBackgroundColor(holder.tvProductName.getResources().getColor(R.color.white));
            holder.tvProductName.setTextColor(holder.tvProductName.getResources().getColor(R.color.text_color));
            holder.tvProductName.setAlpha(Float.parseFloat("1"));
            if (!productArrayList.get(bindPosition).getIsEnabled()) {
                holder.cvCatalogueItem.setBackgroundColor(holder.tvProductName.getResources().getColor(R.color.light_grey));
                holder.tvProductName.setTextColor(holder.tvProductName.getResources().getColor(R.color.black));
                holder.tvProductName.setAlpha(Float.parseFloat("0.4"));
            }
        } else {
            holder.cvCatalogueItem.setBackgroundColor(holder.tvProductName.getResources().getColor(R.color.light_grey));
            holder.tvProductName.setTextColor(holder.tvProductName.getResources().getColor(R.color.black));
            holder.tvProductName.setAlpha(Float.parseFloat("0.4"));
        }
        // The row tap passes the product at the captured position; without a listener the tap does
        // nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ProductAdapter.this.listener != null) {
                    ProductAdapter.this.listener.onProductClicked(productArrayList.get(bindPosition));
                }
            }
        });

        holder.ivMenuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (ProductAdapter.this.menuOnClickListener != null) {
                    ProductAdapter.this.menuOnClickListener.onProductMenuCliked(productArrayList.get(bindPosition), holder.ivMenuIcon);
                }
            }
        });

        // For English the plain name overwrites any text picked from the JSON above, so the JSON
        // lookup only matters for other languages.
        if (CommonData.getLanguageCode().equalsIgnoreCase("en")) {
            holder.tvProductName.setText(productArrayList.get(bindPosition).getName());
        }

    }

    /**
     * Uses reflection to map each public method name starting with "get", except getClass, to its
     * return value. Each such method must take no arguments and return a String or null. Otherwise
     * invoke throws IllegalArgumentException or the cast throws ClassCastException.
     */
    public HashMap<String, String> ConvertObjectToMap(Object obj) throws IllegalAccessException, IllegalArgumentException, InvocationTargetException {
        HashMap<String, String> map = new HashMap<>();

        // Collect all public methods of the object
        Method[] methods = obj.getClass().getMethods();
        for (Method m : methods) {
            // Only interested in get() methods
            if (!m.getName().startsWith("get") || m.getName().startsWith("getClass")) {
                continue;
            }

            // Add to the hashmap
            Object value = m.invoke(obj);
            // The key drops the first three letters; for example, getName returning "Soap" is
            // stored as Name to Soap.
            map.put(m.getName().substring(3), (String) value);
        }

        return map;
    }

    /**
     * Button labels join the add text with the category and product terms from TextUtil. Taps call
     * the add listener without a null check, so it must be set whenever this row can show.
     */
    private void onBindNoDataViewHolder(MyNoCatalogueViewHolder holder) {
        holder.btnAddCategory.setText(TextUtil.getString(holder.btnAddCategory.getContext(), R.string.text_add) + " "
                + TextUtil.getTerminology().getCATEGORY());
        holder.btnAddProduct.setText(TextUtil.getString(holder.btnAddCategory.getContext(), R.string.text_add) + " "
                + TextUtil.getTerminology().getPRODUCT());

        holder.btnAddProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newAddProductAndCategoryClicked.onAddProductClicked();
            }
        });
        holder.btnAddCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                newAddProductAndCategoryClicked.onAddCategoryClicked();
            }
        });

    }

    @Override
    public int getItemViewType(int position) {
        // An empty or null list yields the no-data type for the single placeholder row. Otherwise
        // a null entry is the loader and any product is data.
        if (productArrayList != null && productArrayList.size() > 0) {
            ResultProduct item = productArrayList.get(position);
            if (item != null) {
                return CATALOGUE_DATA;
            } else {
                return VIEW_TYPE_LOADING;
            }
        } else {
            return NO_CATALOGUE_AND_CATEGORY;
        }
    }

    @Override
    public int getItemCount() {
        // Never returns zero: an empty or null list still reports one row, so the no-data row
        // appears.
        if (productArrayList != null && productArrayList.size() > 0) {
            return productArrayList.size();
        } else {
            return 1;
        }
    }


    public class MyCatalogueViewHolder extends RecyclerView.ViewHolder {
        private CardView cvCatalogueItem;
        private TextView tvProductName;
        private ImageView ivMenuIcon;

        public MyCatalogueViewHolder(@NonNull View itemView) {
            super(itemView);
            tvProductName = itemView.findViewById(R.id.tvProductName);
            ivMenuIcon = itemView.findViewById(R.id.ivMenuIcon);
            cvCatalogueItem = itemView.findViewById(R.id.cvCatalogueItem);
        }
    }

    public class MyNoCatalogueViewHolder extends RecyclerView.ViewHolder {
        private Button btnAddCategory;
        private Button btnAddProduct;

        public MyNoCatalogueViewHolder(@NonNull View itemView) {
            super(itemView);
            btnAddCategory = itemView.findViewById(R.id.btnAddCategoryNoData);
            btnAddProduct = itemView.findViewById(R.id.btnAddProductNoData);
        }
    }


    public class LoaderViewHolder extends RecyclerView.ViewHolder {
        private TextView tvLoading;

        public LoaderViewHolder(@NonNull View itemView) {
            super(itemView);
            tvLoading = itemView.findViewById(R.id.tvLoading);
        }
    }
}
