/*
 * Shows each product as a row with its name and base price, the names of its selected add-ons, its
 * quantity and a row total, and lets the user raise or lower the quantity. Binding adds the prices
 * of every selected customize option to the product price to get a unit price, which the row total
 * and both click handlers use. Each tap writes the new count back into the row's ProductDatum
 * before updating the row's text, then reports the product, count and row position to the
 * ProductQuantityIncreaseDecrease listener. Lowering a count of one reports zero and, if the list
 * still has items, the product id through onQuantityZero.
 */
package com.example.yelomerchantappp.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.callback.ProductQuantityIncreaseDecrease;
import com.example.yelomerchantappp.searchProduct.example.ProductDatum;

import java.util.ArrayList;

public class ProductRecyclerAdapter extends RecyclerView.Adapter {

    /**
     * The caller's list is kept as given, and the click handlers set quantities on its items. The
     * adapter never adds or removes entries itself.
     */
    private ArrayList<ProductDatum> productDatumArrayList;
    /**
     * The count of the row being tapped; each tap reads it from that row's product first.
     */
    private int quantityCount = 1;
    private ProductQuantityIncreaseDecrease listener;

    /**
     * The listener may be null for the add handler, which checks it. The remove handler calls
     * onQuantityZero and onProductListEmpty without a check.
     */
    public ProductRecyclerAdapter(ArrayList<ProductDatum> productDatumArrayList, ProductQuantityIncreaseDecrease listener) {
        this.listener = listener;
        this.productDatumArrayList=productDatumArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Every row uses the same item_product layout, so there is only one view type.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_product, parent, false);
        return new MyProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The holder's adapter position is read once and captured by both click handlers. It is
        // what the listener receives as the row position.
        final int pos = holder.getAdapterPosition();
        final ProductDatum productDatum = productDatumArrayList.get(pos);
        final MyProductViewHolder productHolder = (MyProductViewHolder) holder;
        // The title shows only the base price, for example the name followed by currency and price
        // in parentheses. Add-ons are not part of it.
        productHolder.tvProductname.setText(productDatum.getName()+"("+CommonData.getCurrency() +productDatum.getPrice()+")");
        productHolder.tvTotalAmount.setText(CommonData.getCurrency()+ TextUtil.getDoubleValue(String.valueOf(productDatum.getPrice())));
        // Starts at zero so a product with no customizations has a unit price equal to its own
        // price.
        double totalAddonPrice = 0;
        // Cleared on every bind because holders are recycled. Without it, a product with no
        // add-ons would show the add-on names of a row bound earlier.
        productHolder.tvAddonNames.setText("");
        // Walks every option of every customization group, and only selected options count. For
        // example, a 100 product with selected options at 20 and 30 gets 50 in add-ons and a unit
        // price of 150.
        if(productDatum.getCustomization()!=null && productDatum.getCustomization().size()>0){
            String customizeName = "";
            for (int i = 0; i < productDatum.getCustomization().size(); i++) {
                for( int j=0;j< productDatum.getCustomization().get(i).getCustomizeOptions().size();j++){
                    if( productDatum.getCustomization().get(i).getCustomizeOptions().get(j).isSelected()){
                        totalAddonPrice = totalAddonPrice  + productDatum.getCustomization().get(i).getCustomizeOptions().get(j).getPrice();
                        customizeName = customizeName + "," + productDatum.getCustomization().get(i).getCustomizeOptions().get(j).getName();
                        // Only the leading comma is dropped, so two groups with a.0 and b.0
                        // selected give "a,b".
                        if(customizeName.startsWith(","))
                            customizeName = customizeName.substring(1);
                    }
                }


            }
            if(productDatum.getCustomization().size()==1){
                customizeName.replace(",","");
            }
            // The joined names of the selected options, or an empty string when none is selected.
            productHolder.tvAddonNames.setText(customizeName);
            productHolder.tvTotalAmount.setText(CommonData.getCurrency()+ TextUtil.getDoubleValue(String.valueOf(totalAddonPrice + productDatum.getPrice())));
        }
        // The unit price with the add-ons; the product itself keeps its own price.
        final double price = totalAddonPrice + productDatum.getPrice();
        // The count comes from the product itself, so a rebound row shows whatever the handlers
        // last stored there.
        productHolder.textViewQuantity.setText(String.valueOf(productDatum.getQuantity()));
        // This is the total the row finally shows on bind: quantity times unit price. A count of 2
        // at 150 shows 300.
        productHolder.tvTotalAmount.setText(CommonData.getCurrency() + TextUtil.getDoubleValue(String.valueOf(productDatum.getQuantity() * price)));

        productHolder.rlAddItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    // The new count is taken from this row's product, not from the shared field,
                    // so taps on different rows never mix their counts.
                    quantityCount = productDatum.getQuantity() + 1;
                    productDatum.setQuantity(quantityCount);
                    // Row total is the row's count times the unit price with add-ons. A count of 3
                    // at 120 shows 360.
                    productHolder.tvTotalAmount.setText(CommonData.getCurrency() + TextUtil.getDoubleValue( String.valueOf(quantityCount * price)));
                    productHolder.textViewQuantity.setText(String.valueOf(quantityCount));
                // Called after the row text is updated. The position is the one captured at bind
                // time.
                if (listener != null)
                    listener.onQuantityIncreaseDecrease(productDatum, quantityCount, pos);
            }
        });
        // Lowers the count by one. A count of one or less is treated as removing the product.
        productHolder.rlRemoveItem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // At 1 the product is taken off: the listener hears of a zero quantity, and is
                // passed 0 below so its pricing entry goes too.
                quantityCount = productDatum.getQuantity();
                // Above one, the count is decremented and stored, and the total is recomputed with
                // the same unit price.
                if (quantityCount > 1) {
                    quantityCount = quantityCount - 1;
                    productDatum.setQuantity(quantityCount);
                    productHolder.tvTotalAmount.setText(CommonData.getCurrency() +  TextUtil.getDoubleValue(String.valueOf(quantityCount * price)));
                    productHolder.textViewQuantity.setText(String.valueOf(quantityCount));
                }else {
                    // In this branch the product's stored quantity and the row text are left as
                    // they were. Only the count passed to the listener becomes 0.
                    quantityCount = 0;
                    // A non-empty list leads to onQuantityZero with the id of the product at the
                    // captured position. A null or empty list leads to onProductListEmpty instead.
                    if(productDatumArrayList!=null && productDatumArrayList.size()>0){
                        listener.onQuantityZero(productDatumArrayList.get(pos).getProductId());
                    }else {
                        listener.onProductListEmpty();
                    }
                }
                if (listener != null)
                    listener.onQuantityIncreaseDecrease(productDatum, quantityCount, pos);
            }
        });

    }

    @Override
    public int getItemCount() {
       // A null list shows no rows rather than throwing.
       return  productDatumArrayList!=null?productDatumArrayList.size():0;
    }

    /**
     * Looks up the row's views once per holder so binds can reuse them.
     */
    private class MyProductViewHolder extends RecyclerView.ViewHolder {
        private TextView tvAddonNames, textViewQuantity, tvTotalAmount, tvProductname;
        private RelativeLayout rlRemoveItem, rlAddItem;
        public MyProductViewHolder(View itemView) {
            super(itemView);

            tvAddonNames = itemView.findViewById(R.id.tvAddonNames);
            rlRemoveItem = itemView.findViewById(R.id.rlRemoveItem);
            rlAddItem = itemView.findViewById(R.id.rlAddItem);
            textViewQuantity = itemView.findViewById(R.id.textViewQuantity);
            tvProductname = itemView.findViewById(R.id.tvProductname);
            tvTotalAmount = itemView.findViewById(R.id.tvTotalAmount);

        }
    }

}
