/*
 * Shows one status tab's orders in a RecyclerView with three kinds of row: an order card, a
 * loading footer and a single no-result row. The backing list may end with a null entry that
 * stands for the footer. A page load is expected to go addLoaderFooter, then addOrderList or
 * setOrderList, both of which drop the footer before changing the list, so the footer never ends
 * up between orders. Every tap on a row, button or project id goes to the OrderSelectionListener
 * with the order bound to that row. Accept/reject and change-status buttons depend on the tab, the
 * order's job status and the logged-in user's data in CommonData.
 */
package com.example.yelomerchantappp.home.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.DateUtil;
import com.example.yelomerchantappp.Utils.ItemOrderUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.base.adapterViewHolder.LoaderViewHolder;
import com.example.yelomerchantappp.base.adapterViewHolder.NoResultViewHolder;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.database.OrderConstants;
import com.example.yelomerchantappp.home.callback.OrderSelectionListener;
import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;

import java.util.ArrayList;

/**
 * Paged order list of one status tab. A null entry at the end is the loading footer, and an empty
 * list shows a single no-result row that leads to the online store.
 */
public class OrdersRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * getItemViewType returns these values and onCreateViewHolder turns them back into holders;
     * any value other than RESULT or LOADING gets the no-result layout.
     */
    private static final int VIEW_TYPE_RESULT = 1;
    private static final int VIEW_TYPE_NO_RESULT = 2;
    private static final int VIEW_TYPE_LOADING = 3;

    /**
     * Never null, because setOrderList swaps a null argument for an empty list; only its last
     * entry may be null, as the loading footer.
     */
    private ArrayList<Order> orderList = new ArrayList<>();
    private OrderSelectionListener listener;
    /**
     * The order status of the tab; accept and reject are offered in the pending tab only.
     */
    private int orderType;
    private Activity activity;
    /**
     * Set by addLoaderFooter and cleared by every removeLoaderFooter call, even one that finds no
     * footer, so isLoading reports the last call rather than what the list holds.
     */
    private boolean isLoaderAdded = false;

    public OrdersRecyclerAdapter(OrderSelectionListener listener, int orderType, Activity activity) {
        this.listener = listener;
        this.orderType = orderType;
        this.activity = activity;
    }

    /**
     * The caller's list is kept as is, not copied, so later footers and pages are added to that
     * same list object. The footer is dropped from the old list first, then the whole list is
     * redrawn.
     */
    public void setOrderList(ArrayList<Order> orderList) {
        removeLoaderFooter();
        this.orderList = orderList != null ? orderList : new ArrayList<Order>();
        notifyDataSetChanged();
    }

    /**
     * Each order gets its own notification. On an empty list the count is already 1 for the
     * no-result row, so the first order is a change of row 0, not an insert. Adding three orders
     * to an empty list gives change(0), insert(1), insert(2). A null argument adds nothing but
     * still removes the footer.
     */
    public void addOrderList(ArrayList<Order> orders) {
        removeLoaderFooter();
        if (orders != null) {
            for (Order order : orders) {
                orderList.add(order);
                if (orderList.size() == 1) notifyItemChanged(0); else notifyItemInserted(orderList.size() - 1);
            }
        }
    }

    public void addLoaderFooter() {
        isLoaderAdded = true;
        // The null marks the footer; getItemViewType maps it to the loading row.
        orderList.add(null);
        // A lone footer takes the place of the no-result row, so the count stays 1.
        if (orderList.size() == 1) notifyItemChanged(0); else notifyItemInserted(orderList.size() - 1);
    }

    /**
     * Removes the footer only if the last entry is null. When that empties the list, getItemCount
     * stays at 1 (the no-result row), so row 0 is changed instead of removed.
     */
    public void removeLoaderFooter() {
        isLoaderAdded = false;
        if (orderList.size() > 0 && orderList.get(orderList.size() - 1) == null) {
            int loaderPosition = orderList.size() - 1;
            orderList.remove(loaderPosition);
            if (orderList.isEmpty()) notifyItemChanged(0); else notifyItemRemoved(loaderPosition);
        }
    }

    public boolean isLoading() {
        return isLoaderAdded;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // A RESULT row gets the order card layout, a LOADING row the loader layout, and any other
        // type the no-result layout.
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == VIEW_TYPE_RESULT) {
            return new MyViewHolder(inflater.inflate(R.layout.item_view_orders_recycler_adapter, parent, false));
        } else if (viewType == VIEW_TYPE_LOADING) {
            return new LoaderViewHolder(inflater.inflate(R.layout.item_view_loading, parent, false));
        } else {
            return new NoResultViewHolder(inflater.inflate(R.layout.item_view_no_result_found, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof MyViewHolder) {
            // The order is read at the holder's adapter position rather than at the position
            // argument.
            onBindViewHolderResult((MyViewHolder) holder, orderList.get(holder.getAdapterPosition()));
        } else if (holder instanceof LoaderViewHolder) {
            ((LoaderViewHolder) holder).tvLoading.setText(TextUtil.getString(activity, R.string.text_loading));
        } else {
            // The empty list invites the user to the online store, where orders are placed.
            NoResultViewHolder noResultViewHolder = (NoResultViewHolder) holder;
            noResultViewHolder.tvNoResult.setText(TextUtil.getString(activity, R.string.no_result_found) + "\n"
                    + TextUtil.getString(activity, R.string.text_view_your_online_store));
            // A tap anywhere on the no-result row calls the listener's openWebApp.
            noResultViewHolder.itemView.setOnClickListener(v -> listener.openWebApp());
        }
    }

    private void onBindViewHolderResult(MyViewHolder holder, Order order) {
        // The label is built from the app's terminology for "order", a space and the id label, so
        // it follows whatever wording TextUtil's terminology holds.
        holder.tvOrderIdLabel.setText(TextUtil.getTerminology().getORDER() + TextUtil.getString(activity, R.string.empty_space)
                + TextUtil.getString(activity, R.string.label_id));
        holder.tvOrderIdValue.setText(TextUtil.getString(activity, R.string.hash) + order.getJobId());
        // ItemOrderUtil turns the numeric job status into the status text shown on the card.
        holder.tvOrderStatus.setText(ItemOrderUtil.getItemOrderStatus(order.getJobStatus()));
        holder.tvCustomerName.setText(TextUtil.getTerminology().getCUSTOMER() + TextUtil.getString(activity, R.string.colon)
                + TextUtil.getString(activity, R.string.empty_space) + order.getCustomerUsername());
        holder.tvOrderDate.setText(DateUtil.displayLocalDateTime(order.getCreationDateTime()));
        holder.tvProductNames.setText(order.getProductNames());
        // An empty product name text hides the line entirely, so no blank gap is left on the card.
        holder.tvProductNames.setVisibility(TextUtil.isEmpty(order.getProductNames()) ? View.GONE : View.VISIBLE);
        // The order's own currency symbol is used when it is present; otherwise the app's default
        // symbol from TextUtil is used. The total passes through String.valueOf and
        // TextUtil.getDoubleValue before being shown.
        holder.tvAmount.setText((order.getOrderCurrencySymbol() != null ? order.getOrderCurrencySymbol() : TextUtil.getCurrencySymbol())
                + TextUtil.getDoubleValue(String.valueOf(order.getTotalAmount())));
        // ItemOrderUtil gets both the view and the order's overall transaction status and returns
        // the text to show.
        holder.tvPaymentStatus.setText(ItemOrderUtil.getTransactionStatusValue(holder.tvPaymentStatus, order.getOverallTransactionStatus()));

        // A freelance order belongs to a project, which can be opened from here.
        if (order.getProjectId() > 0) {
            holder.tvProjectId.setVisibility(View.VISIBLE);
            holder.tvProjectId.setText(TextUtil.getTerminology().getPROJECT() + TextUtil.getString(activity, R.string.empty_space)
                    + TextUtil.getString(activity, R.string.hash) + order.getProjectId());
        } else {
            holder.tvProjectId.setVisibility(View.GONE);
        }

        // A new order (job status 9) waits in the pending tab to be accepted or rejected, when the
        // marketplace asks its stores to accept orders; until then its status is not changed.
        boolean canAcceptReject = orderType == OrderConstants.ORDER_STATUS_ASSIGNED
                && order.getJobStatus() == OrderConstants.ORDER_STATUS_PENDING
                && CommonData.getLoginResponseData().getAcceptRejectEnabled() && canUpdateOrders();
        // Change-status is shown only when accept/reject is hidden, so a card never offers both at
        // once. It also needs the order to allow a change, the update right, and at least one next
        // status from ItemOrderUtil.
        holder.llAcceptReject.setVisibility(canAcceptReject ? View.VISIBLE : View.GONE);
        holder.btnChangeStatus.setVisibility(!canAcceptReject && order.canChangeStatus() && canUpdateOrders()
                && !ItemOrderUtil.getOrderStatusList(order).isEmpty() ? View.VISIBLE : View.GONE);
        // Calls isEmpty on the tracking link, so getTrackingLink must not return null here.
        holder.btnTrack.setVisibility(order.getTrackingLink().isEmpty() ? View.GONE : View.VISIBLE);

        // Button texts are set again on each bind from string resources read through TextUtil.
        holder.btnAccept.setText(TextUtil.getString(activity, R.string.text_accept));
        holder.btnReject.setText(TextUtil.getString(activity, R.string.text_reject));
        holder.btnChangeStatus.setText(TextUtil.getString(activity, R.string.text_change_Status));
        holder.btnTrack.setText(TextUtil.getString(activity, R.string.track));

        // Listeners are set on every bind, so a recycled row acts on the order it now shows.
        holder.itemView.setOnClickListener(v -> listener.onOrderSelected(order));
        holder.tvProjectId.setOnClickListener(v -> listener.OnProjectIdSelected(order.getProjectId()));
        holder.btnAccept.setOnClickListener(v -> listener.onAcceptStatusSelected(order));
        holder.btnReject.setOnClickListener(v -> listener.onRejectStatusSelected(order));
        holder.btnChangeStatus.setOnClickListener(v -> listener.onChangeStatusSelected(order));
        holder.btnTrack.setOnClickListener(v -> listener.onTrackLinkClicked(order));
    }

    /**
     * Admins and merchants may act on orders; a manager only with the order update permission.
     */
    private boolean canUpdateOrders() {
        LoginData loginData = CommonData.getLoginResponseData();
        // Any user type other than 8 passes without its permissions being read; for type 8 the
        // order permission's update flag decides.
        return loginData.getUserType() != 8 || loginData.getPermissions().getOrderPermission().getUpdate();
    }

    @Override
    public int getItemCount() {
        // One row for an empty list, so the no-result row can be shown.
        return orderList.size() > 0 ? orderList.size() : 1;
    }

    @Override
    public int getItemViewType(int position) {
        // When the list is not empty, a null entry is the footer. A list holding only the footer
        // is [null]: its size is 1, so it shows the loading row instead of the no-result row.
        if (orderList.size() > 0) {
            return orderList.get(position) != null ? VIEW_TYPE_RESULT : VIEW_TYPE_LOADING;
        }
        return VIEW_TYPE_NO_RESULT;
    }

    /**
     * Finds each child view once when a card is inflated, so that binding a recycled card only
     * sets values.
     */
    private static class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderIdLabel, tvOrderIdValue, tvOrderStatus, tvCustomerName, tvOrderDate;
        private TextView tvProductNames, tvAmount, tvPaymentStatus, tvProjectId;
        private LinearLayout llAcceptReject;
        private Button btnAccept, btnReject, btnChangeStatus, btnTrack;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOrderIdLabel = itemView.findViewById(R.id.tvOrderIdLabel);
            tvOrderIdValue = itemView.findViewById(R.id.tvOrderIdValue);
            tvOrderStatus = itemView.findViewById(R.id.tvOrderStatus);
            tvCustomerName = itemView.findViewById(R.id.tvCustomerName);
            tvOrderDate = itemView.findViewById(R.id.tvOrderDate);
            tvProductNames = itemView.findViewById(R.id.tvProductNames);
            tvAmount = itemView.findViewById(R.id.tvAmount);
            tvPaymentStatus = itemView.findViewById(R.id.tvPaymentStatus);
            tvProjectId = itemView.findViewById(R.id.tvProjectId);
            llAcceptReject = itemView.findViewById(R.id.llAcceptReject);
            btnAccept = itemView.findViewById(R.id.btnAccept);
            btnReject = itemView.findViewById(R.id.btnReject);
            btnChangeStatus = itemView.findViewById(R.id.btnChangeStatus);
            btnTrack = itemView.findViewById(R.id.btnTrack);
        }
    }
}
