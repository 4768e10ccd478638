/*
 * Shows one tab of orders in a paged list, filtered by the order status passed in the fragment
 * arguments, and loads more rows as the user scrolls. Pages of five are fetched by
 * apiHitToGetOrders, which shares the skip, totalCount and requestGeneration fields with the
 * scroll listener and resetAdapter. resetAdapter starts again from zero and bumps the generation,
 * so late replies from older requests are dropped. Filters arrive as a bundle through refreshData
 * and become request parameters on every fetch. Row actions come back through the listener
 * interfaces and lead either to accept, reject or status-change calls, each of which reloads the
 * pager on success, or to detail, project, tracking and web screens.
 */
package com.example.yelomerchantappp.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.AnalyticsUtil;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.ItemOrderUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.UserUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.Utils.dialog.DoubleBtnDialog;
import com.example.yelomerchantappp.base.fragment.BaseFragment;
import com.example.yelomerchantappp.changeOrderStatus.callback.ChangeOrderStatusListener;
import com.example.yelomerchantappp.changeOrderStatus.dialog.ChangeOrderStatusDailog;
import com.example.yelomerchantappp.changeOrderStatus.model.OrderStatus;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.database.PaymentConstants;
import com.example.yelomerchantappp.filter.activity.OrderFilterActivity;
import com.example.yelomerchantappp.home.adapter.OrdersRecyclerAdapter;
import com.example.yelomerchantappp.home.callback.OrderSelectionListener;
import com.example.yelomerchantappp.home.callback.OrdersPagerListener;
import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.home.model.myOrdersData.Orders;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.orderDetails.callBacks.RejectButtonDialogListener;
import com.example.yelomerchantappp.orderDetails.dialog.GenericDialog;
import com.example.yelomerchantappp.orderDetails.model.OrderFilterDataTransfer;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.OrderDetail;
import com.example.yelomerchantappp.projectDetails.activity.ProjectDetailsActivity;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.example.yelomerchantappp.webview.WebviewActivity;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An instance of this class is responsible to show orders according to filtration was applied on it.
 * according to {@value EXTRA_ORDER_STATUS}
 */
public class OrderListingFragment extends BaseFragment implements OrderSelectionListener, ChangeOrderStatusListener, RejectButtonDialogListener {
    /**
     * Request code for the details screen, which is started on the host activity, so the result
     * goes to that activity and not to this fragment.
     */
    public static final int REQUEST_CODE_TO_OPEN_ORDER_DETAILS = 7000;
    public static final String EXTRA_ORDER_STATUS = "EXTRA_ORDER_STATUS";

    /**
     * Host activity captured in init; both startActivityForResult calls go through it.
     */
    private Activity activity;
    private LinearLayoutManager layoutManager;
    private RecyclerView recyclerList;
    private SwipeRefreshLayout layoutRefresh;
    private OrdersPagerListener ordersPagerListener;

    private OrdersRecyclerAdapter adapter;
    /**
     * Status code for this tab, read from EXTRA_ORDER_STATUS. It stays 0 when the key is absent.
     * It is sent as order_status, handed to the adapter, and checked by the broadcast receiver.
     */
    private int orderType;

    /**
     * Offset of the next page. It grows by limit after each successful fetch and goes back to 0 on
     * reset. With totalCount it decides when paging stops.
     */
    private int skip = 0;
    /**
     * Total matching orders as reported by the last successful reply. It stays 0 until the first
     * reply arrives.
     */
    private int totalCount = 0;
    /**
     * Page size, sent as length and added to skip after every successful page.
     */
    private int limit = 5;
    /**
     * Increased by every resetAdapter call. Each request captures the value it started with and
     * ignores its reply if the value has moved on since.
     */
    private int requestGeneration = 0;

    private OrderFilterDataTransfer orderFilterDataTransfer;
    /**
     * Filter bundle set by refreshData. It is read on every fetch for the filter parameters and
     * handed to the filter screen so it can show the current choices.
     */
    private Bundle bundle;
    private Dialog changeOrderStatusDialog;
    private Dialog rejectButtonDialog;
    /**
     * Cancellation charge sent with a rejection. apiHitToAcceptRejct reads it, so it must be set
     * before that call.
     */
    private double refundedAmount;
    private FloatingActionButton floatingButtonFilter;

    /**
     * Request code for the filter screen, also started on the host activity.
     */
    public static final int REQUEST_CODE_FOR_ORDER_FILTER = 7001;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_listing, container, false);
        // getParameters must run before init, because setAdapter passes orderType to the adapter.
        getParameters();
        init(view);
        setPagerListener();
        // The footer shows that the first page is loading before the request below is made.
        addLoaderFooter();
        apiHitToGetOrders(skip);
        // Registered after the view is built; onDestroyView unregisters it with the same receiver
        // object.
        registerReceiver();
        return view;
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // Only local broadcasts with this action reach notiReceiver.
        intentFilter.addAction("EVENT_PROJECT_POSTED");
        LocalBroadcastManager.getInstance(getContext()).registerReceiver(notiReceiver, intentFilter);
    }

    @Override
    public void onDestroyView() {
        LocalBroadcastManager.getInstance(getContext()).unregisterReceiver(notiReceiver);
        super.onDestroyView();
    }

    /**
     * Reloads the list when a push payload arrives. The JSON in EXTRA_PUSH_DATA must hold a
     * socket_type of "10", and only a tab whose orderType is 10 reacts, by clearing its list and
     * fetching from the start. A payload that does not parse, or has no socket_type, is logged and
     * ignored.
     */
    private BroadcastReceiver notiReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            com.example.yelomerchantappp.plugin.Log.e("===========", "==========");
            try {
                JSONObject jsonObject = new JSONObject(intent.getStringExtra("EXTRA_PUSH_DATA"));
                if (jsonObject.getString("socket_type").equalsIgnoreCase("10")) {
                    if (orderType == 10) {
                        resetAdapter(true);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    };

    private void setPagerListener() {
        // The parent fragment is expected to be an OrdersFragment. With no parent,
        // ordersPagerListener stays null.
        OrdersFragment ordersFragment = (OrdersFragment) getParentFragment();
        if (ordersFragment != null) {
            this.ordersPagerListener = ordersFragment;
        }
    }

    private void getParameters() {
        Bundle bundle = getArguments();
        // The key check keeps orderType at its default of 0 when the status was not passed.
        if (bundle.containsKey(EXTRA_ORDER_STATUS)) {
            this.orderType = bundle.getInt(EXTRA_ORDER_STATUS);
        }
    }

    private void init(View view) {
        activity = getActivity();
        floatingButtonFilter = view.findViewById(R.id.floatingButtonFilter);
        layoutRefresh = view.findViewById(R.id.layoutRefresh);
        recyclerList = view.findViewById(R.id.recyclerList);

        layoutManager = new LinearLayoutManager(mActivity);
        recyclerList.setLayoutManager(layoutManager);
        // The filter button is visible from the start unless freelance onboarding is active. The
        // success handler can show or hide it again later.
        if (!UserUtil.isFreelanceOnboarding()) {
            floatingButtonFilter.show();
        } else {
            floatingButtonFilter.hide();
        }

        setAdapter();
        addListeners();
        setOnClickListener();
    }

    private void setOnClickListener() {
        floatingButtonFilter.setOnClickListener(this);
    }

    private void addListeners() {
        recyclerList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Loads the next page once the last visible row reaches the end of the adapter.
                // For example, with 3 rows visible, the first at position 2, and 5 items in all, 3
                // + 2 >= 5 triggers a fetch. The firstVisibleItem >= 0 check skips the case where
                // nothing is laid out.
                int visibeItemCount = layoutManager.getChildCount();
                int totalItemCount = layoutManager.getItemCount();
                int firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                // The adapter's loading state keeps a second request from starting while one is
                // pending. isLastPage stops requests once skip has reached totalCount.
                if (!isLoading() && !isLastPage()) {
                    if ((visibeItemCount + firstVisibleItem) >= totalItemCount && firstVisibleItem >= 0) {
                        addLoaderFooter();
                        // apiHitToGetOrders sends the current skip for any nonzero start, so
                        // passing skip here keeps the offset in line with the pages already shown.
                        apiHitToGetOrders(OrderListingFragment.this.skip);
                    }
                }
            }
        });

        layoutRefresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull-to-refresh keeps the current rows on screen. The reply then replaces
                // them, because skip is back to 0.
                resetAdapter(false);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.floatingButtonFilter:
                // The current filter bundle, if any, is handed to the filter screen. Its result is
                // delivered to the host activity under REQUEST_CODE_FOR_ORDER_FILTER.
                Intent intent = new Intent(getActivity(), OrderFilterActivity.class);
                if (bundle != null) {
                    intent.putExtras(bundle);
                }
                activity.startActivityForResult(intent, REQUEST_CODE_FOR_ORDER_FILTER);
                break;
            default:
                break;
        }
    }

    private void setAdapter() {
        adapter = new OrdersRecyclerAdapter(this, orderType, mActivity);
        recyclerList.setAdapter(adapter);
    }

    /**
     * Starts paging again from offset 0 and advances requestGeneration so any reply still in
     * flight is ignored. When isFromFilter is true, the list is emptied and the loader footer
     * shown at once. When it is false, the old rows stay until the new first page replaces them.
     */
    public void resetAdapter(boolean isFromFilter) {
        skip = 0;
        requestGeneration++;
        if (isFromFilter) {
            adapter.setOrderList(new ArrayList<Order>());
            adapter.addLoaderFooter();
        }
        apiHitToGetOrders(skip);
    }

    /**
     * Adds loader footer during apiHit
     */
    private void addLoaderFooter() {
        adapter.addLoaderFooter();
    }

    private boolean isLastPage() {
        // Same as skip >= totalCount. Before the first reply both are 0, so this is true and
        // scrolling cannot start a load. With 12 orders and a limit of 5, skip goes 0, 5, 10, 15,
        // and paging stops after the third page.
        return skip == totalCount || skip > totalCount;
    }

    private boolean isLoading() {
        // Loading state is kept by the adapter and tied to its loader footer, not stored in this
        // fragment.
        return adapter.isLoading();
    }

    /**
     * Gets a page of orders for the current order status, applying any filters from the bundle
     */
    public synchronized void apiHitToGetOrders(int start) {
        // Captured generation; a later resetAdapter makes this request's reply stale.
        final int generation = requestGeneration;
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("order_status", orderType);

        // A start of 0 is sent as 0. Any other value is replaced by the current skip field.
        if (start == 0) {
            builder.add("start", start);
        } else {
            builder.add("start", skip);
        }
        builder.add("length", limit);

        if (bundle != null) {
            // The filter object is read again from the bundle on every fetch. Each list filter is
            // added only when it is non-null and non-empty, and each date only when its string is
            // non-empty.
            orderFilterDataTransfer = (OrderFilterDataTransfer) bundle.getSerializable("EXTRA_FILTER_DATA");
            if (orderFilterDataTransfer != null) {
                if (orderFilterDataTransfer.getMerchantIdList() != null && orderFilterDataTransfer.getMerchantIdList().size() > 0) {
                    builder.add("store_ids", orderFilterDataTransfer.getMerchantIdList());
                }
                if (!orderFilterDataTransfer.getFilterByOrderStartDate().isEmpty()) {
                    builder.add("start_date", orderFilterDataTransfer.getFilterByOrderStartDate());
                }
                if (!orderFilterDataTransfer.getFilterByOrderEndDate().isEmpty()) {
                    builder.add("end_date", orderFilterDataTransfer.getFilterByOrderEndDate());
                }
                if (!orderFilterDataTransfer.getFilterByScheduleStartDate().isEmpty()) {
                    builder.add("schedule_start_date", orderFilterDataTransfer.getFilterByScheduleStartDate());
                }
                if (!orderFilterDataTransfer.getFilterByScheduleEndDate().isEmpty()) {
                    builder.add("schedule_end_date", orderFilterDataTransfer.getFilterByScheduleEndDate());
                }
                if (orderFilterDataTransfer.getCustomerIdList() != null && orderFilterDataTransfer.getCustomerIdList().size() > 0) {
                    builder.add("customer_ids", orderFilterDataTransfer.getCustomerIdList());
                }
                if (orderFilterDataTransfer.getOrderIdList() != null && orderFilterDataTransfer.getOrderIdList().size() > 0) {
                    builder.add("order_ids", orderFilterDataTransfer.getOrderIdList());
                }
            }
        }
        // For admins and for user type 8, the user_id added by the shared builder is removed, so
        // the request is sent without it.
        if(CommonData.isAdmin() || CommonData.getLoginResponseData().getUserType() == 8) {
            builder.remove("user_id");
        }
        RestClient.getApiInterface(mActivity).getOrders(builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(mActivity, false, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // A reply from a request made before the last reset is dropped, so an old
                        // page cannot overwrite or extend the new list.
                        if (generation != requestGeneration) {
                            return;
                        }
                        Orders orders = baseModel.toResponseModel(Orders.class);
                        totalCount = orders.getCount();
                        // At offset 0 the page replaces the list, which covers both the first load
                        // and any reset. Later pages are appended.
                        if (skip == 0) {
                            adapter.setOrderList(orders.getOrders());
                        } else {
                            adapter.addOrderList(orders.getOrders());
                        }
                        // skip always advances by the full limit, even when fewer orders came
                        // back. For example, 3 orders with a limit of 5 move skip from 10 to 15,
                        // and isLastPage then compares that with totalCount.
                        skip = skip + limit;

                        // The button is only shown here when this page held orders. It is not
                        // hidden for an empty page, and it is always hidden during freelance
                        // onboarding.
                        if (!UserUtil.isFreelanceOnboarding()) {
                            if (orders.getOrders() != null && orders.getOrders().size() > 0) {
                                floatingButtonFilter.show();
                            }
                        } else {
                            floatingButtonFilter.hide();
                        }
                        layoutRefresh.setRefreshing(false);
                    }

                    @Override
                    public void failure(APIError error) {
                        // On failure the footer is removed and the refresh spinner stopped. skip
                        // and the list stay as they were.
                        adapter.removeLoaderFooter();
                        layoutRefresh.setRefreshing(false);
                    }
                });
    }

    private void apiHitToUpdateOrderStatus(final Order order, final OrderStatus orderStatus) {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        // Sends the chosen status for this job, with the order's seller id as user_id.
        builder.add("job_id", order.getJobId())
                .add("status", orderStatus.getOrderStatusValue());
        builder.add("user_id", order.getSellerId());
        RestClient.getApiInterface(mActivity).updateOrderStatus(builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(mActivity, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // On success the pager reloads the tab for the new status, this list is
                        // reloaded from the start, and a CHANGE_STATUS analytics event records the
                        // new status.
                        ordersPagerListener.reloadPagerFragments(orderStatus.getOrderStatusValue());
                        Utils.snackBarSuccess(mActivity, getStrings(R.string.updated_successfully));
                        resetAdapter(true);
                        AnalyticsUtil.analyticsLogEvent(getContext(), "CHANGE_STATUS", setLogForOrders(order.getJobId(), orderStatus.getOrderStatusValue(), false, true));
                    }
                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * Builds the analytics bundle. STATUS is first set to accepted or rejected, but
     * isChangeOrderStatus overwrites it with the status text. For example, (id, s, false, true)
     * logs the text for status s, not ORDER_REJECTED. The local bundle here is separate from the
     * bundle field.
     */
    private Bundle setLogForOrders(int jobId, int orderStatusValue, boolean isOrderAccepted, boolean isChangeOrderStatus) {
        Bundle bundle = new Bundle();
        bundle.putInt("ORDER_ID", jobId);
        if(isOrderAccepted){
            bundle.putString("STATUS","ORDER_ACCEPTED");
        }else{
            bundle.putString("STATUS","ORDER_REJECTED");
        }
        if(isChangeOrderStatus){
            bundle.putString("STATUS", ItemOrderUtil.getItemOrderStatus(orderStatusValue));
        }
        return bundle;
    }

    /**
     * isAccepted is 1 for accept and 0 for reject. For any value other than 1, the stored
     * refundedAmount is sent as well: the value entered in this order's reject dialog, or 0.0
     * when no dialog was needed.
     */
    private void apiHitToAcceptRejct(final Order order,final int isAccepted) {
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("job_id",order.getJobId()).add("accept_reject", isAccepted);
        if(isAccepted != 1){
            builder.add("refunded_amount",refundedAmount);
        }
        // The seller id is sent as user_id and the order's customer id as vendor_id, along with
        // the logged-in user type.
        builder.add("user_id",order.getSellerId());
        builder.add("user_type",CommonData.getUserType());
        builder.add("vendor_id",order.getCustomerId());

        RestClient.getApiInterface(mActivity).acceptRejectOrder(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(mActivity,true,true) {
            @Override
            public void success(BaseModel baseModel) {
                // The pager is told status 10 after an accept and status 15 after a reject. Only a
                // reject also reloads this list; both log an analytics event that passes a status
                // value of 0.
                ordersPagerListener.reloadPagerFragments((isAccepted == 1)? 10 : 15);

                Utils.snackBarSuccess(mActivity,getStrings(R.string.updated_successfully));
                if(isAccepted != 1){
                    AnalyticsUtil.analyticsLogEvent(getContext(), "CHANGE_STATUS", setLogForOrders(order.getJobId(), 0, false,  false));
                    resetAdapter(true);
                }else{
                    AnalyticsUtil.analyticsLogEvent(getContext(), "CHANGE_STATUS", setLogForOrders(order.getJobId(), 0, true,  false));
                }

            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    @Override
    public void onOrderSelected(Order order) {
        // The details screen class comes from ItemOrderUtil and gets the job id as EXTRA_ORDER_ID.
        Intent intent = new Intent(mActivity, ItemOrderUtil.getOrderDetailsActivity());
        intent.putExtra("EXTRA_ORDER_ID", order.getJobId());
        // Started on the host activity, whose result handler refreshes the orders of this tab.
        activity.startActivityForResult(intent, REQUEST_CODE_TO_OPEN_ORDER_DETAILS);
    }

    @Override
    public void OnProjectIdSelected(int projectId) {
        // Opened with startActivity, so no result comes back here.
        Intent intent = new Intent(mActivity, ProjectDetailsActivity.class);
        intent.putExtra("EXTRA_PROJECT_ID",projectId);
        startActivity(intent);
    }

    @Override
    public void onChangeStatusSelected(Order order) {
        com.example.yelomerchantappp.plugin.Log.e("===========","===============");
        // Kept in a field so onStatusChanged can dismiss it; the dialog is given the statuses
        // ItemOrderUtil allows for this order and reports the choice back to this fragment.
        changeOrderStatusDialog = ChangeOrderStatusDailog.getInstance(mActivity, order, ItemOrderUtil.getOrderStatusList(order), this);
        changeOrderStatusDialog.setCancelable(true);
        changeOrderStatusDialog.setCanceledOnTouchOutside(true);
        changeOrderStatusDialog.show();
    }

    @Override
    public void onAcceptStatusSelected(final Order order) {
        // Both prompt texts are built up front from string resources and terminology; only the
        // branch taken below uses one of them.
        String message, outstandingAmount = getStrings(R.string.text_outstanding_amount_debt)
                + getStrings(R.string.empty_space) + TextUtil.getCurrencySymbol()
                + TextUtil.getDoubleValue(String.valueOf(order.getDebtAmount()))
                + getStrings(R.string.empty_space) + getStrings(R.string.empty_space)
                + getStrings(R.string.text_in) + getStrings(R.string.text_the) + getStrings(R.string.empty_space)
                + TextUtil.getTerminology().getCUSTOMER() + "'s" + getStrings(R.string.empty_space)
                + getStrings(R.string.text_continue_accepting) + getStrings(R.string.empty_space)
                + TextUtil.getTerminology().getORDER() + "?";

        String orderConfirmationString = getStrings(R.string.text_the) +
                getStrings(R.string.empty_space) + TextUtil.getTerminology().getORDER()
                + getStrings(R.string.empty_space) + getStrings(R.string.text_are_you_sure_to_continue);
        // Any positive debt shows the debt prompt, whether or not the order is paid. With no debt,
        // an unpaid order whose payment method is neither cash nor pay-later gets the plain
        // confirmation. Every other order is accepted at once. For example, debt 0.0, unpaid and
        // cash goes straight to apiHitToAcceptRejct with 1.
        if (order.getDebtAmount() > 0.0 &&
                !ItemOrderUtil.isTransationStatusPaid(order.getOverallTransactionStatus())) {
            message = outstandingAmount;
            openDebtAndUnpaidPopup(order, message);
        } else if (order.getDebtAmount() > 0.0) {
            message = outstandingAmount;
            openDebtAndUnpaidPopup(order, message);
        } else if (!ItemOrderUtil.isTransationStatusPaid(order.getOverallTransactionStatus()) &&
                order.getPaymentMethod() != PaymentConstants.PaymentValue.CASH.intValue &&
                order.getPaymentMethod() != PaymentConstants.PaymentValue.PAY_LATER.intValue) {
            openDebtAndUnpaidPopup(order, orderConfirmationString);
        } else {
            apiHitToAcceptRejct(order, 1);
        }
    }

    /**
     * Two-button prompt: the positive button accepts the order, and the negative button only
     * closes the dialog.
     */
    private void openDebtAndUnpaidPopup(final Order order, String message) {
        DoubleBtnDialog.with(getActivity())
                .setMessage(message)
                .setCallback(new DoubleBtnDialog.OnActionPerformed() {
                    @Override
                    public void positive() {
                        apiHitToAcceptRejct(order, 1);
                    }

                    @Override
                    public void negative() {
                        DoubleBtnDialog.with(getActivity()).dismiss();
                    }
                }).show();
    }

    @Override
    public void onTrackLinkClicked(Order order) {
        // Opens the order's tracking link in the in-app web view, with the track title and the
        // ACTION_TRACK_LINK action.
        Intent trackLinkIntent = new Intent(mActivity,WebviewActivity.class);
        trackLinkIntent.putExtra("HEADER_WEBVIEW",getStrings(R.string.track));
        trackLinkIntent.putExtra("URL_WEBVIEW",order.getTrackingLink());
        trackLinkIntent.setAction("ACTION_TRACK_LINK");
        startActivity(trackLinkIntent);
    }

    @Override
    public void onRejectStatusSelected(Order order) {
        // ItemOrderUtil decides whether a cancellation-charge dialog is needed. If it is,
        // onOrderRejectioAmountSubmit sends the rejection. If not, the order is rejected at once
        // with no charge.
        if(ItemOrderUtil.getIsDialogToShow(order)){
            rejectButtonDialog = GenericDialog.getDialogInstanceToRejectOrder(getContext(), this, order,
                    getStrings(R.string.text_enter_cancellation_charge),
                    getStrings(R.string.text_cancellation_charges) ,
                    getStrings(R.string.text_submit),
                    getStrings(R.string.cancel),
                    getString(R.string.text_enter_cancellation_charge));
            rejectButtonDialog.show();
        } else {
            // Cleared so a charge entered in an earlier reject dialog is not sent with this
            // rejection.
            refundedAmount = 0;
            apiHitToAcceptRejct(order,0);
        }
    }

    /**
     * Item-level status changes and item rejections need no handling in this list.
     */
    @Override
    public void onItemStatusChanged(Order order, OrderStatus itemOrderStatus, OrderDetail orderDetail) {
    }

    @Override
    public void onRejectItemOrder(Order order, double amountToSubmit, int changeItemStatusInt) {

    }

    @Override
    public void openWebApp() {
        String domainName = CommonData.getLoginResponseData().getDomainNames().get(0);
        if(!domainName.contains("https://")){
            domainName = "https://" + domainName;
        }
        domainName = domainName + "/en/?access_token_web=" + CommonData.getLoginResponseData().getCustomerInfo().getAppAccessToken() + "&vendor_id_web=" + CommonData.getLoginResponseData().getCustomerInfo().getVendorId();
        startActivity(Utils.openLink(domainName));
    }

    @Override
    public void onStatusChanged(final Order order, final OrderStatus orderStatus) {
        // Closes the dialog opened in onChangeStatusSelected, which must have been shown before
        // this callback arrives.
        changeOrderStatusDialog.dismiss();

        // Status 15 needs a yes or no confirmation before the update is sent. Every other status
        // is sent at once.
        if(orderStatus.getOrderStatusValue() == 15){
            DoubleBtnDialog.with(getActivity())
                    .setMessage(getStrings(R.string.alert_cancel_order))
                    .setOptionPositive(getStrings(R.string.text_yes))
                    .setOptionNegative(getStrings(R.string.text_no))
                    .setCallback(new DoubleBtnDialog.OnActionPerformed() {
                        @Override
                        public void positive() {
                            apiHitToUpdateOrderStatus(order,orderStatus);
                        }

                        @Override
                        public void negative() {
                            DoubleBtnDialog.with(getActivity()).dismiss();
                        }
                    })
                    .show();
        }else{
            apiHitToUpdateOrderStatus(order,orderStatus);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only passes the result on; both screens this fragment opens report to the host activity.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onOrderRejectioAmountSubmit(Order order,double refundedAmountVal) {
        // The amount is stored before the call because apiHitToAcceptRejct reads it from the
        // field, and a reject value of 0 makes it send refunded_amount.
        refundedAmount = refundedAmountVal;
        apiHitToAcceptRejct(order,0);
        rejectButtonDialog.dismiss();
    }

    /**
     * Stores the new filter bundle, then clears the list and fetches the first page with those
     * filters.
     */
    public void refreshData(Bundle bundle) {
        this.bundle = bundle;
        resetAdapter(true);
    }
}
