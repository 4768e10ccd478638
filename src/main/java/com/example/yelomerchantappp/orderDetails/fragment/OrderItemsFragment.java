/*
 * Lists the items of one order and lets the merchant accept, reject, change the status of, or
 * track each item. The items adapter sends taps back through the ItemOrderDetailsListener
 * callbacks here, which open a status dialog, a reject dialog or a tracking page, or post straight
 * to the server. After any successful post the host activity, cast to ChangeItemStatusListener, is
 * told to reload its pager pages for the job. The reject dialog stores refundedAmount in a field
 * before the shared accept/reject request reads it.
 */
package com.example.yelomerchantappp.orderDetails.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.ItemOrderUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.base.fragment.BaseFragment;
import com.example.yelomerchantappp.changeOrderStatus.callback.ChangeOrderStatusListener;
import com.example.yelomerchantappp.changeOrderStatus.dialog.ChangeOrderStatusDailog;
import com.example.yelomerchantappp.changeOrderStatus.model.OrderStatus;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.orderDetails.adapter.ItemsAdapter;
import com.example.yelomerchantappp.orderDetails.callBacks.ChangeItemStatusListener;
import com.example.yelomerchantappp.orderDetails.callBacks.ItemOrderDetailsListener;
import com.example.yelomerchantappp.orderDetails.callBacks.RejectButtonDialogListener;
import com.example.yelomerchantappp.orderDetails.dialog.GenericDialog;
import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.OrderDetail;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.example.yelomerchantappp.webview.WebviewActivity;

import java.util.ArrayList;

public class OrderItemsFragment extends BaseFragment implements ItemOrderDetailsListener, ChangeOrderStatusListener, RejectButtonDialogListener {

    private ItemsAdapter itemsAdapter;
    private RecyclerView recyclerItems;
    private Order order;
    /**
     * Kept so onItemStatusChanged can dismiss the dialog that onChangeStatusClicked opened.
     */
    private Dialog changeOrderStatusDialog;
    /**
     * Kept so onRejectItemOrder can dismiss the reject dialog after it submits.
     */
    private Dialog rejectOrderDilog;
    private int skip;
    /**
     * Set to true on each successful update and passed to the host so it knows the pages need
     * reloading.
     */
    private boolean isStatusUpdated = false;
    /**
     * Holds 0.0 until the reject dialog sets it; every later reject request sends whatever value
     * is held here.
     */
    private double refundedAmount;
    private int length;
    /**
     * The host activity itself; setChangeItemStatusListener casts it, so an activity that does not
     * implement the interface makes that cast throw ClassCastException.
     */
    private ChangeItemStatusListener changeItemStatusListener;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_items, container, false);
        init(view);
        setChangeItemStatusListener();
        // The order must be read from the arguments before setData, which returns early when order
        // is null.
        getOrderData();
        setData();
        return view;
    }
    private void setChangeItemStatusListener(){
        changeItemStatusListener = (ChangeItemStatusListener) mActivity;
    }
    private void init(View view) {
        recyclerItems = view.findViewById(R.id.recyclerItems);
        recyclerItems.setLayoutManager(new LinearLayoutManager(getContext()));
    }

    private void getOrderData() {
        Bundle bundle = getArguments();
        if (bundle.containsKey("EXTRA_ORDER_DATA")) {
            order = (Order) bundle.getSerializable("EXTRA_ORDER_DATA");
        }
    }

    private void setData() {
        if (order == null)
            return;
        setItemsAdapter(order.getOrderDetails());
    }

    private void setItemsAdapter(ArrayList<OrderDetail> orderDetail) {
        // The adapter gets this fragment as its listener, so item taps return to the callback
        // methods below.
        itemsAdapter = new ItemsAdapter(this, order);
        itemsAdapter.setItemOrderList(orderDetail, order.getOrderCurrencySymbol());
        recyclerItems.setAdapter(itemsAdapter);
    }

    /**
     * A value of 1 accepts the item; any other value rejects it and also sends refunded_amount.
     * For example, onRejectClicked without a dialog passes 0, so the request carries the
     * refundedAmount currently held in the field.
     */
    private void apiHitToAcceptRejct(Order order, int acceptRejctValue, int productId) {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("job_id", order.getJobId())
                .add("accept_reject", acceptRejctValue);
        if (acceptRejctValue != 1)
            builder.add("refunded_amount",refundedAmount);
        builder.add("user_id", order.getUserId())
                .add("user_type", CommonData.getUserType())
                .add("vendor_id", order.getCustomerId())
                .add("product_id", productId);

        RestClient.getApiInterface(mActivity).acceptRejectOrder(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {
            @Override
            public void success(BaseModel response) {
                // The flag is set before the call so the host receives true and reloads its pages
                // with the new status.
                isStatusUpdated=true;
                changeItemStatusListener.reloadPagerFragments(order.getJobId(),isStatusUpdated);
                Utils.snackBarSuccess(mActivity, getStrings(R.string.updated_successfully));

            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * The change applies to one item: user_id is filled from the product's seller id and
     * product_id names the item.
     */
    private void apiHitToUpdateOrderStatus(Order order, OrderStatus orderStatus, OrderDetail orderItem) {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("job_id", order.getJobId())
                .add("status", orderStatus.getOrderStatusValue())
                .add("user_id",orderItem.getProduct().getSellerId())
                .add("product_id",orderItem.getProduct().getProductId());

        RestClient.getApiInterface(mActivity).updateOrderStatus(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {
            @Override
            public void success(BaseModel response) {
                isStatusUpdated=true;
                changeItemStatusListener.reloadPagerFragments(order.getJobId(),isStatusUpdated);
                Utils.snackBarSuccess(mActivity, getStrings(R.string.updated_successfully));
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    @Override
    public void onAcceptClicked(Order order, int productId) {
        apiHitToAcceptRejct(order, 1, productId);
    }

    @Override
    public void onChangeStatusClicked(Order order, OrderDetail orderItem) {
        // The dialog gets the statuses that ItemOrderUtil derives from this order, and it gets
        // this fragment and the item, so the chosen status comes back with the item to
        // onItemStatusChanged.
        changeOrderStatusDialog = ChangeOrderStatusDailog.getInstance(mActivity, order, ItemOrderUtil.getOrderStatusList(order), this, orderItem);
        changeOrderStatusDialog.setCancelable(true);
        changeOrderStatusDialog.setCanceledOnTouchOutside(true);
        changeOrderStatusDialog.show();
    }

    @Override
    public void onTrackOrderClicked(OrderDetail orderItem) {
        // Opens the item's tracking link in WebviewActivity, passing the header text and the URL
        // under the HEADER_WEBVIEW and URL_WEBVIEW extras.
        Intent intent = new Intent(mActivity, WebviewActivity.class);
        intent.putExtra("HEADER_WEBVIEW",getStrings(R.string.track));
        intent.putExtra("URL_WEBVIEW",orderItem.getProduct().getServices().getTrackingLink());
        startActivity(intent);
    }
    @Override
    public void onRejectClicked(Order order, int productId) {
        // When ItemOrderUtil says a cancellation charge is needed, the dialog collects it and
        // returns through onRejectItemOrder. Otherwise the rejection is sent at once with value 0.
        if(ItemOrderUtil.getIsDialogToShow(order)) {
            rejectOrderDilog = GenericDialog.getDialogInstanceToRejectOrder(getContext(), this, productId
                    , order, getString(R.string.text_enter_cancellation_charge), getStrings(R.string.text_cancellation_charge),
                    getStrings(R.string.text_submit), getStrings(R.string.text_cancel), getString(R.string.text_enter_cancellation_charge));
            rejectOrderDilog.show();
        }
        else {
        apiHitToAcceptRejct(order,0,productId);
        }
    }

    @Override
    public void onItemStatusChanged(Order order, OrderStatus orderStatus, OrderDetail orderItem) {
        // Assumes onChangeStatusClicked has already created the dialog; the dialog is closed
        // before the update request is posted.
        changeOrderStatusDialog.dismiss();
        apiHitToUpdateOrderStatus(order, orderStatus, orderItem);
    }

    @Override
    public void onOrderRejectioAmountSubmit(com.example.yelomerchantappp.home.model.myOrdersData.Order order, double amount) {

    }

    @Override
    public void onStatusChanged(com.example.yelomerchantappp.home.model.myOrdersData.Order order, OrderStatus orderStatus) {

    }

    @Override
    public void onRejectItemOrder(Order order,double refundedAmount,int productId) {
        // Stored in the field first because apiHitToAcceptRejct reads the amount from
        // refundedAmount, not from a parameter.
        this.refundedAmount = refundedAmount;
        apiHitToAcceptRejct(order,0,productId);
        rejectOrderDilog.dismiss();
    }
}
