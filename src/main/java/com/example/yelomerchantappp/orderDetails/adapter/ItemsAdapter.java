/*
 * Shows each line item of one order as a card: image, name, quantity, unit price, SKU, MRP,
 * category, charge line, job status, task times, customizations and per-item taxes, with accept,
 * reject, change-status and track buttons. The host passes rows and an order currency symbol
 * through setItemOrderList. The Order given at construction never changes, and its business type,
 * its pd-or-appointment value and the ItemOrderUtil checks decide which parts of a card are shown.
 * Totals come from getItemTotalPrice. Button taps go to the ItemOrderDetailsListener, and each
 * card builds two nested lists, one for group customizations and one for taxes.
 */
package com.example.yelomerchantappp.orderDetails.adapter;

import static com.example.yelomerchantappp.Utils.DateUtil.displayDateTime;
import static com.example.yelomerchantappp.Utils.ItemOrderUtil.getStatusList;
import static com.example.yelomerchantappp.Utils.TextUtil.getCurrencySymbol;
import static com.example.yelomerchantappp.Utils.TextUtil.getDoubleValue;
import static com.example.yelomerchantappp.Utils.TextUtil.getString;
import static com.example.yelomerchantappp.Utils.TextUtil.getTerminology;
import static com.example.yelomerchantappp.Utils.TextUtil.isEmpty;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.GlideUtil;
import com.example.yelomerchantappp.Utils.ItemOrderUtil;
import com.example.yelomerchantappp.orderDetails.callBacks.ItemOrderDetailsListener;
import com.example.yelomerchantappp.orderDetails.model.BillBreakdownData;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.Customization;
import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.OrderDetail;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.UserTax;

import java.util.ArrayList;

public class ItemsAdapter extends RecyclerView.Adapter<ItemsAdapter.MyViewHolder> {

    /**
     * Starts empty so the list can be counted before setItemOrderList is called. If it is later
     * replaced by null, getItemCount reports zero rows.
     */
    private ArrayList<OrderDetail> itemsList = new ArrayList<>();
    /**
     * Receives every button tap. Each bind attaches new lambdas that capture the row's own
     * OrderDetail.
     */
    private ItemOrderDetailsListener listener;
    /**
     * Fixed for the adapter's lifetime. It supplies the business type, the pd-or-appointment
     * value, the SKU and MRP for each position, and the currency symbol given to the tax list.
     */
    private Order order;
    /**
     * Null until setItemOrderList runs. While it is null or empty, every price line uses
     * TextUtil.getCurrencySymbol() instead.
     */
    private String orderCurrencySymbol;

    public ItemsAdapter(ItemOrderDetailsListener listener, Order order) {
        this.listener = listener;
        this.order = order;
    }

    /**
     * Replaces the row list and currency symbol together and redraws every row. A null or empty
     * symbol makes the price lines fall back to the app-wide currency symbol.
     */
    public void setItemOrderList(ArrayList<OrderDetail> itemsList, String orderCurrencySymbol) {
        this.orderCurrencySymbol = orderCurrencySymbol;
        this.itemsList = itemsList;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_view_order_items_recycler_adapter, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // All product, price, category, tax, charge and button data for the card come from this
        // item.
        OrderDetail orderDetail = itemsList.get(holder.getAdapterPosition());

        // The progress bar is hidden whether the image load succeeds or fails, so the spinner does
        // not outlive the load attempt.
        new GlideUtil.GlideUtilBuilder(holder.ivProductImage)
                .setLoadItem(orderDetail.getProduct().getProductImage())
                .setCenterCrop(true)
                .setFitCenter(true)
                .setPlaceholder(R.drawable.ic_image_placeholder)
                .setLoadCompleteListener(new GlideUtil.OnLoadCompleteListener() {
                    @Override
                    public void onLoadCompleted() {
                        holder.pbImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed() {
                        holder.pbImage.setVisibility(View.GONE);
                    }
                }).build();

        holder.tvItemNameValue.setText(orderDetail.getProduct().getProductName());
        holder.tvQuantityLabel.setText(getString(holder.tvQuantityLabel.getContext(), R.string.quantity));
        // Concatenating with an empty string turns the quantity into text for setText.
        holder.tvQuantityValue.setText(orderDetail.getProduct().getQuantity() + "");

        holder.tvPriceLabel.setText(getString(holder.tvQuantityLabel.getContext(), R.string.price));

        // The price line is unit price times unit count, then "/" and the unit-type label. For
        // example, a unit price of 50 with a unit count of 2 passes 100 to getDoubleValue. The two
        // branches differ only in which currency symbol they prepend.
        if (orderCurrencySymbol != null && !orderCurrencySymbol.isEmpty()) {
            holder.tvPriceValue.setText(orderCurrencySymbol + getDoubleValue(
                    String.valueOf(orderDetail.getProduct().getUnitPrice() * orderDetail.getProduct().getUnitCount()))
                    + "/" + ItemOrderUtil.getUnitType(orderDetail.getProduct().getUnitType(), holder.tvPriceValue.getContext()));

            // The label joins two string resources, with the second one in parentheses.
            holder.tvTotalPriceLabelWithTaxes.setText(getString(holder.tvQuantityLabel.getContext(), R.string.total_price) +
                    "(" + getString(holder.tvQuantityLabel.getContext(), R.string.text_with_taxes) + ")");

            // This value is the full getItemTotalPrice result, so it includes customizations and
            // taxes.
            holder.tvTotalPriceValueWithTaxes.setText(orderCurrencySymbol + getDoubleValue(String.valueOf(getItemTotalPrice(orderDetail))));
        } else {
            holder.tvPriceValue.setText(getCurrencySymbol() + getDoubleValue(
                    String.valueOf(orderDetail.getProduct().getUnitPrice() * orderDetail.getProduct().getUnitCount()))
                    + "/" + ItemOrderUtil.getUnitType(orderDetail.getProduct().getUnitType(), holder.tvPriceValue.getContext()));

            holder.tvTotalPriceLabelWithTaxes.setText(getString(holder.tvQuantityLabel.getContext(), R.string.total_price) +
                    "(" + getString(holder.tvQuantityLabel.getContext(), R.string.text_with_taxes) + ")");

            holder.tvTotalPriceValueWithTaxes.setText(getCurrencySymbol() + getDoubleValue(String.valueOf(getItemTotalPrice(orderDetail))));
        }

        // Button labels come from string resources and are set on every bind, whether or not the
        // buttons end up visible.
        holder.tvRejectbutton.setText(getString(holder.tvRejectbutton.getContext(), R.string.text_reject));
        holder.tvAcceptButton.setText(getString(holder.tvAcceptButton.getContext(), R.string.text_accept));
        holder.btnChangeStatus.setText(getString(holder.btnChangeStatus.getContext(), R.string.text_change_Status));
        holder.btnTrack.setText(getString(holder.btnTrack.getContext(), R.string.track));

        // SKU and MRP are read from the order's own detail list at the same position, so that list
        // must have at least as many entries as the row list.
        if (!isEmpty(order.getOrderDetails().get(position).getProduct().getSku())) {
            holder.llSku.setVisibility(View.VISIBLE);
            holder.tvSkuLabel.setText(getString(holder.tvSkuLabel.getContext(), R.string.text_sku));
            holder.tvSkuValue.setText(order.getOrderDetails().get(position).getProduct().getSku());
        } else {
            holder.llSku.setVisibility(View.GONE);
        }

        // Like the price lines above, the MRP and total lines fall back to the app-wide symbol
        // when the order's symbol is null or empty.
        String currencySymbol = orderCurrencySymbol != null && !orderCurrencySymbol.isEmpty() ? orderCurrencySymbol : getCurrencySymbol();
        // An MRP of zero or below hides the block.
        if (order.getOrderDetails().get(position).getProduct().getMrp() > 0) {
            holder.llMrp.setVisibility(View.VISIBLE);
            holder.tvMrpLabel.setText(getString(holder.tvMrpLabel.getContext(), R.string.text_mrp));
            holder.tvMrpValue.setText(currencySymbol +
                    getDoubleValue(String.valueOf(order.getOrderDetails().get(position).getProduct().getMrp())));
        } else {
            holder.llMrp.setVisibility(View.GONE);
        }

        if (orderDetail.getProduct().getCategoryName() != null && !orderDetail.getProduct().getCategoryName().isEmpty()) {
            holder.tvCategory.setVisibility(View.VISIBLE);
            holder.tvCategory.setText(orderDetail.getProduct().getCategoryName());
        } else {
            holder.tvCategory.setVisibility(View.GONE);
        }

        // The category-and-status container is hidden only when the category is null and the
        // status label below would also be hidden, because this condition is the exact negation of
        // the one at the status label. A category that is empty but not null hides tvCategory yet
        // keeps the container. Short-circuiting means getServices() is read only when business
        // type and pd-or-appointment are both 2.
        if (orderDetail.getProduct().getCategoryName() == null &&
                (order.getBusinessType() != 2 ||
                        order.getPdOrAppointment() != 2 ||
                        getStatusList().contains(orderDetail.getProduct().getServices().getJobStatus()))) {
            holder.rlCategoryAndStatus.setVisibility(View.GONE);
        } else {
            holder.rlCategoryAndStatus.setVisibility(View.VISIBLE);
        }

        holder.tvTotalPriceLabel.setText(getString(holder.tvTotalPriceLabel.getContext(), R.string.total_price));
        // The taxes summed here are subtracted from getItemTotalPrice to give a plain total of
        // base price plus customizations. Example: quantity 2, unit count 1, unit price 100,
        // customization total 20 and taxes 12 and 6 give 238 with taxes and 220 without.
        double totalTaxes = 0.0;
        if (orderDetail.getProduct().getTaxes() != null && orderDetail.getProduct().getTaxes().size() > 0) {
            for (int listIndex = 0; listIndex < orderDetail.getProduct().getTaxes().size(); listIndex++) {
                totalTaxes += orderDetail.getProduct().getTaxes().get(listIndex).getTaxAmount();
            }
            holder.llTotalPriceWithTaxes.setVisibility(View.VISIBLE);
            holder.tvTotalPriceValue.setText(currencySymbol +
                    getDoubleValue(String.valueOf(getItemTotalPrice(orderDetail) - totalTaxes)));
        } else {
            // With no taxes the with-taxes row is hidden, since it would repeat the plain total.
            // The taxed branch shows it again, because a recycled holder may still hide it.
            holder.llTotalPriceWithTaxes.setVisibility(View.GONE);
            holder.tvTotalPriceValue.setText(currencySymbol + getDoubleValue(String.valueOf(getItemTotalPrice(orderDetail))));
        }

        // The charge line joins the charge label, "@", the unit, the unit-type label with "(s)",
        // "x" and the unit count. Tabs and the empty_space resource separate the parts.
        if (ItemOrderUtil.getIsUnitType(orderDetail.getProduct().getUnitType(), order)) {
            holder.tvCharge.setVisibility(View.VISIBLE);
            holder.tvCharge.setText(getString(holder.tvCharge.getContext(), R.string.text_charge) + "\t@" +
                    orderDetail.getProduct().getUnit() + getString(holder.tvCharge.getContext(), R.string.empty_space) +
                    ItemOrderUtil.getUnitType(orderDetail.getProduct().getUnitType(), holder.tvCharge.getContext()) + "(s)" + "\tx"
                    + getString(holder.tvCharge.getContext(), R.string.empty_space) +
                    orderDetail.getProduct().getUnitCount());
        } else {
            holder.tvCharge.setVisibility(View.GONE);
        }

        // The status text comes from ItemOrderUtil.getItemOrderStatus and appears only for
        // business type 2 with pd-or-appointment 2, when the job status is not in getStatusList().
        // Short-circuiting keeps getServices() from being read in any other case.
        if (order.getBusinessType() == 2 &&
                order.getPdOrAppointment() == 2 &&
                !getStatusList().contains(orderDetail.getProduct().getServices().getJobStatus())) {
            holder.tvOrderStatusLabel.setVisibility(View.VISIBLE);
            holder.tvOrderStatusLabel.setText(ItemOrderUtil.getItemOrderStatus(orderDetail.getProduct().getServices().getJobStatus()));
        } else {
            holder.tvOrderStatusLabel.setVisibility(View.GONE);
        }

        // This group and the two buttons after it are set visible or gone on every bind, so a
        // recycled holder cannot keep a previous row's state. The rules for each live in
        // ItemOrderUtil.
        if (ItemOrderUtil.canAcceptReject(orderDetail, order)) {
            holder.llAcceptRejectLayout.setVisibility(View.VISIBLE);
        } else {
            holder.llAcceptRejectLayout.setVisibility(View.GONE);
        }

        if (ItemOrderUtil.canChangeStatus(orderDetail, order)) {
            holder.btnChangeStatus.setVisibility(View.VISIBLE);
        } else {
            holder.btnChangeStatus.setVisibility(View.GONE);
        }

        if (ItemOrderUtil.canTrackOrder(orderDetail)) {
            holder.btnTrack.setVisibility(View.VISIBLE);
        } else {
            holder.btnTrack.setVisibility(View.GONE);
        }

        // Listeners are replaced on every bind, so a tap reports the item bound at that moment.
        // Accept and reject pass the order and the product id, track passes only the detail, and
        // change status passes both the order and the detail.
        holder.tvAcceptButton.setOnClickListener(view -> listener.onAcceptClicked(order, orderDetail.getProduct().getProductId()));
        holder.tvRejectbutton.setOnClickListener(view -> listener.onRejectClicked(order, orderDetail.getProduct().getProductId()));
        holder.btnTrack.setOnClickListener(view -> listener.onTrackOrderClicked(orderDetail));
        holder.btnChangeStatus.setOnClickListener(view -> listener.onChangeStatusClicked(order, orderDetail));

        // Task times are shown only for business type 2 and only when both start and end are
        // present. When either is missing they are hidden, because a recycled holder may still
        // show a previous item's times.
        if (order.getBusinessType() == 2) {
            if (orderDetail.getProduct().getTaskStartTimeLocal() != null && orderDetail.getProduct().getTaskEndTimeLocal() != null) {
                holder.llEnddate.setVisibility(View.VISIBLE);
                holder.llStartDate.setVisibility(View.VISIBLE);
                holder.tvStartimeLabel.setText(getTerminology().getSTARTTIME());
                holder.tvEndtimeLabel.setText(getTerminology().getENDTIME());
                // The pattern given to displayDateTime includes milliseconds, and it quotes 'T'
                // and 'Z' so they are matched as literal text rather than pattern letters.
                holder.tvStartimeValue.setText(displayDateTime(orderDetail.getProduct().getTaskStartTimeLocal(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
                holder.tvEndTimeValue.setText(displayDateTime(orderDetail.getProduct().getTaskEndTimeLocal(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
            } else {
                holder.llEnddate.setVisibility(View.GONE);
                holder.llStartDate.setVisibility(View.GONE);
            }
        } else {
            holder.llEnddate.setVisibility(View.GONE);
            holder.llStartDate.setVisibility(View.GONE);
        }

        // The group customization list is read without a null check, so it must not be null. The
        // block shows only when that list has entries.
        if (orderDetail.getProduct().getGroupCustomization().size() != 0) {
            holder.llCustomizationParentLayout.setVisibility(View.VISIBLE);
        } else {
            holder.llCustomizationParentLayout.setVisibility(View.GONE);
        }

        holder.tvCustomizationLabel.setText(getString(holder.tvQuantityLabel.getContext(), R.string.customizations));
        // A new nested adapter is created on every bind over the group customizations. The
        // customization prices added into the totals come from getCustomizations(), which is a
        // separate list.
        GroupCustomizationItemAdapter groupCustomizationItemAdapter =
                new GroupCustomizationItemAdapter(orderDetail.getProduct().getGroupCustomization());
        holder.recyclerCustomizations.setLayoutManager(new LinearLayoutManager(holder.recyclerCustomizations.getContext()));
        holder.recyclerCustomizations.setAdapter(groupCustomizationItemAdapter);

        // Each product tax becomes one BillBreakdownData with its name, amount, a false flag,
        // percentage and type. Null taxes give an empty list, so the nested list shows no rows.
        ArrayList<BillBreakdownData> taxList = new ArrayList<>();
        if (orderDetail.getProduct().getTaxes() != null) {
            for (int listIndex = 0; listIndex < orderDetail.getProduct().getTaxes().size(); listIndex++) {
                taxList.add(new BillBreakdownData(orderDetail.getProduct().getTaxes().get(listIndex).getTaxName(),
                        orderDetail.getProduct().getTaxes().get(listIndex).getTaxAmount(), false,
                        orderDetail.getProduct().getTaxes().get(listIndex).getTaxPercentage(),
                        orderDetail.getProduct().getTaxes().get(listIndex).getTaxType()));
            }
        }
        // The tax list gets the order's own currency symbol, not the field set through
        // setItemOrderList.
        BillBreakdownAdapter billBreakdownAdapter = new BillBreakdownAdapter(taxList, order.getOrderCurrencySymbol());
        holder.recyclerProductTaxes.setAdapter(billBreakdownAdapter);
    }

    /**
     * Adds quantity × unit count × unit price, then each customization's total price, then each
     * tax amount, and a null detail gives 0.0. Example: quantity 3, unit count 2 and unit price 10
     * give 60, and a customization of 5 plus a tax of 6 bring it to 71. The product itself is
     * dereferenced without a check, so it must not be null.
     */
    private double getItemTotalPrice(OrderDetail orderDetail) {
        double totalPrice = 0.0;
        if (orderDetail != null) {
            totalPrice += (orderDetail.getProduct().getQuantity() *
                    orderDetail.getProduct().getUnitCount() * orderDetail.getProduct().getUnitPrice());

            if (orderDetail.getCustomizations() != null && orderDetail.getCustomizations().size() > 0) {
                for (int listIndex = 0; listIndex < orderDetail.getCustomizations().size(); listIndex++) {
                    totalPrice += orderDetail.getCustomizations().get(listIndex).getTotalPrice();
                }
            }

            if (orderDetail.getProduct().getTaxes() != null && orderDetail.getProduct().getTaxes().size() > 0) {
                for (int listIndex = 0; listIndex < orderDetail.getProduct().getTaxes().size(); listIndex++) {
                    totalPrice += orderDetail.getProduct().getTaxes().get(listIndex).getTaxAmount();
                }
            }
        }
        return totalPrice;
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows, so nothing is bound until a real list arrives.
        return itemsList != null ? itemsList.size() : 0;
    }

    /**
     * Looks up every view once when a row is inflated, so binding only sets text, visibility and
     * listeners.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ProgressBar pbImage;
        private ImageView ivProductImage;
        private TextView tvItemNameLabel;
        private TextView tvItemNameValue;
        private TextView tvQuantityLabel;
        private TextView tvQuantityValue;
        private TextView tvPriceLabel;
        private TextView tvPriceValue;
        private TextView tvTotalPriceLabel;
        private TextView tvTotalPriceValue;
        private TextView tvCategory;
        private TextView tvOrderStatusLabel;
        private RelativeLayout rlCategoryAndStatus;
        private LinearLayout llTotalPriceWithTaxes;
        private LinearLayout llSku;
        private LinearLayout llMrp;
        private TextView tvSkuLabel;
        private TextView tvSkuValue;
        private TextView tvMrpLabel;
        private TextView tvMrpValue;
        private TextView tvTotalPriceLabelWithTaxes;
        private TextView tvTotalPriceValueWithTaxes;
        private TextView tvStartimeLabel, tvStartimeValue, tvEndtimeLabel, tvEndTimeValue;
        private LinearLayout llStartDate, llEnddate;
        private TextView tvAcceptButton, tvRejectbutton;
        private LinearLayout llAcceptRejectLayout;
        private Button btnChangeStatus, btnTrack;
        private TextView tvCharge;
        private LinearLayout llCustomizationParentLayout;
        private TextView tvCustomizationLabel;
        private RecyclerView recyclerCustomizations;
        private RecyclerView recyclerProductTaxes;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            pbImage = itemView.findViewById(R.id.pbImage);
            ivProductImage = itemView.findViewById(R.id.ivProductImage);
            llTotalPriceWithTaxes = itemView.findViewById(R.id.llTotalPriceWithTaxes);
            llSku = itemView.findViewById(R.id.llSku);
            llMrp = itemView.findViewById(R.id.llMrp);
            tvTotalPriceValueWithTaxes = itemView.findViewById(R.id.tvTotalPriceValueWithTaxes);
            tvTotalPriceLabelWithTaxes = itemView.findViewById(R.id.tvTotalPriceLabelWithTaxes);
            tvMrpValue = itemView.findViewById(R.id.tvMrpValue);
            tvMrpLabel = itemView.findViewById(R.id.tvMrpLabel);
            tvSkuValue = itemView.findViewById(R.id.tvSkuValue);
            tvSkuLabel = itemView.findViewById(R.id.tvSkuLabel);
            tvItemNameValue = itemView.findViewById(R.id.tvItemNameValue);
            tvQuantityLabel = itemView.findViewById(R.id.tvQuantityLabel);
            tvQuantityValue = itemView.findViewById(R.id.tvQuantityValue);
            tvPriceLabel = itemView.findViewById(R.id.tvPriceLabel);
            tvPriceValue = itemView.findViewById(R.id.tvPriceValue);
            tvTotalPriceLabel = itemView.findViewById(R.id.tvTotalPriceLabel);
            tvTotalPriceValue = itemView.findViewById(R.id.tvTotalPriceValue);
            tvOrderStatusLabel = itemView.findViewById(R.id.tvOrderStatusLabel);
            tvCategory = itemView.findViewById(R.id.tvCatagory);
            rlCategoryAndStatus = itemView.findViewById(R.id.rlCategoryAndStatus);
            tvStartimeLabel = itemView.findViewById(R.id.tvStartimeLabel);
            tvStartimeValue = itemView.findViewById(R.id.tvStartimeValue);
            tvEndtimeLabel = itemView.findViewById(R.id.tvEndTimeLabel);
            tvEndTimeValue = itemView.findViewById(R.id.tvEndTimeValue);
            llStartDate = itemView.findViewById(R.id.llStartDate);
            llEnddate = itemView.findViewById(R.id.llEndDate);
            tvAcceptButton = itemView.findViewById(R.id.tvAcceptButton);
            tvRejectbutton = itemView.findViewById(R.id.tvRejectButton);
            btnChangeStatus = itemView.findViewById(R.id.btnChangeStatus);
            btnTrack = itemView.findViewById(R.id.btnTrackLink);
            llAcceptRejectLayout = itemView.findViewById(R.id.llAcceptRejectButtonsParent);
            tvCharge = itemView.findViewById(R.id.tvCharge);
            llCustomizationParentLayout = itemView.findViewById(R.id.llCustomizationParentLayout);
            tvCustomizationLabel = itemView.findViewById(R.id.tvCustomizationLabel);
            recyclerCustomizations = itemView.findViewById(R.id.recyclerCustomizations);
            // Both nested lists get a vertical LinearLayoutManager here. Turning off their nested
            // scrolling below leaves all scrolling to the outer list.
            recyclerCustomizations.setLayoutManager(new LinearLayoutManager(tvCustomizationLabel.getContext()));
            recyclerProductTaxes = itemView.findViewById(R.id.recyclerProductTaxes);
            recyclerProductTaxes.setLayoutManager(new LinearLayoutManager(tvCustomizationLabel.getContext()));
            recyclerCustomizations.setNestedScrollingEnabled(false);
            recyclerProductTaxes.setNestedScrollingEnabled(false);
        }
    }
}
