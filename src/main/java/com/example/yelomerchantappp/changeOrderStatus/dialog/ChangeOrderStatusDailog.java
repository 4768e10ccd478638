/*
 * Builds a dialog that shows the order statuses in a vertical list and hands the chosen one to the
 * listener through ChangeOrderStatusAdapter. Callers create it through either getInstance overload
 * and show it themselves: one overload takes a whole order, the other an item order with its
 * product. onCreate then inflates the layout, sizes the window and wires the list. The most
 * recently created instance is kept in a static field so dismissDialog can close it from anywhere.
 */
package com.example.yelomerchantappp.changeOrderStatus.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.changeOrderStatus.adapter.ChangeOrderStatusAdapter;
import com.example.yelomerchantappp.changeOrderStatus.callback.ChangeOrderStatusListener;
import com.example.yelomerchantappp.changeOrderStatus.model.OrderStatus;
import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.OrderDetail;

import java.util.ArrayList;

public class ChangeOrderStatusDailog extends Dialog {
    /**
     * Each getInstance call replaces this, so only the latest dialog can be closed through
     * dismissDialog; that dialog and its context stay referenced until replaced.
     */
    private static ChangeOrderStatusDailog dailog;

    private RecyclerView recyclerOrderStatus;
    private ChangeOrderStatusAdapter adapter;

    private ArrayList<OrderStatus> orderStatusList;
    private ChangeOrderStatusListener listener;

    private TextView tvChangeStatus;
    private Order order;
    private OrderDetail product;
    private Order itemOrder;

    // Create instance of ChangeOrderStatusDailog
    public static Dialog getInstance(Context context, Order order,
                                     ArrayList<OrderStatus> orderStatusList,
                                     ChangeOrderStatusListener listener) {

        dailog = new ChangeOrderStatusDailog(context, order, orderStatusList, listener);
        return dailog;
    }

    public static Dialog getInstance(Context context, Order itemOrder,
                                     ArrayList<OrderStatus> orderStatusList,
                                     ChangeOrderStatusListener listener,
                                     OrderDetail product) {

        dailog = new ChangeOrderStatusDailog(context, itemOrder, orderStatusList, listener, product);
        return dailog;
    }


    /**
     * Throws NullPointerException if getInstance has not been called yet, and closes only the last
     * dialog created, not earlier ones still showing.
     */
    public static void dismissDialog() {
        dailog.dismiss();
    }

    public ChangeOrderStatusDailog(Context context, Order order,
                                   ArrayList<OrderStatus> orderStatusList,
                                   ChangeOrderStatusListener listener) {
        super(context);
        this.orderStatusList = orderStatusList;
        this.listener = listener;
        this.order = order;
    }

    public ChangeOrderStatusDailog(Context context, Order itemOrder,
                                   ArrayList<OrderStatus> orderStatusList,
                                   ChangeOrderStatusListener listener,
                                   OrderDetail product) {
        super(context);
        this.orderStatusList = orderStatusList;
        this.listener = listener;
        this.product = product;
        this.itemOrder = itemOrder;
    }

    /**
     * Runs when the dialog is first shown. The layout must be set before init, since init looks
     * its views up by id.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_change_order_status);
        setDialogWindow();
        init();

    }

    private void setDialogWindow() {
        // Full width, wrapped height, centered
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        // Starts from the window's current attributes, so only width, height and gravity change
        // and the rest is kept.
        params.copyFrom(getWindow().getAttributes());
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.gravity = Gravity.CENTER;
        getWindow().setAttributes(params);
    }

    private void init() {
        tvChangeStatus = (TextView) findViewById(R.id.tvChangeStatus);

        recyclerOrderStatus = (RecyclerView) findViewById(R.id.recyclerOrderStatus);
        recyclerOrderStatus.setLayoutManager(new LinearLayoutManager(getContext()));

        setAdapter();
        setData();
    }

    private void setData() {
        tvChangeStatus.setText(TextUtil.getString(tvChangeStatus.getContext(), R.string.text_change_Status));
    }

    private void setAdapter() {
        // Same rule as the adapter's click routing: a non-null order picks the whole-order
        // constructor, otherwise the item order and product are passed on.
        if(order!=null){
            adapter = new ChangeOrderStatusAdapter(order, orderStatusList, listener);
        } else {
            adapter = new ChangeOrderStatusAdapter(itemOrder, orderStatusList, listener, product);
        }

        recyclerOrderStatus.setAdapter(adapter);
    }
}
