/*
 * Lists order statuses as tappable text rows and reports the tapped status to a listener. One
 * constructor binds the list to a whole order, the other to an item order plus one product. On
 * click the adapter calls onStatusChanged when the whole order was set and onItemStatusChanged
 * otherwise.
 */
package com.example.yelomerchantappp.changeOrderStatus.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.changeOrderStatus.callback.ChangeOrderStatusListener;
import com.example.yelomerchantappp.changeOrderStatus.model.OrderStatus;
import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.OrderDetail;

import java.util.ArrayList;

public class ChangeOrderStatusAdapter extends RecyclerView.Adapter<ChangeOrderStatusAdapter.MyViewHolder> {

    private ArrayList<OrderStatus> orderStatusList = new ArrayList<>();

    private ChangeOrderStatusListener listener;

    /**
     * Set only by the first constructor; being non-null is what routes clicks to onStatusChanged.
     */
    private Order order;

    /**
     * Set only by the second constructor, together with product, for item-level changes.
     */
    private Order itemOrder;

    private OrderDetail product;

    public ChangeOrderStatusAdapter(Order order, ArrayList<OrderStatus> orderStatusList, ChangeOrderStatusListener listener) {
        this.order = order;
        this.orderStatusList = orderStatusList;
        this.listener = listener;
    }

    /**
     * Leaves order null, which is how clicks from these rows reach onItemStatusChanged.
     */
    public ChangeOrderStatusAdapter(Order order, ArrayList<OrderStatus> orderStatusList, ChangeOrderStatusListener listener, OrderDetail product) {
        this.itemOrder = order;
        this.orderStatusList = orderStatusList;
        this.listener = listener;
        this.product = product;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.item_view_change_order_status_adapter,
                parent,
                false
        );
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final OrderStatus orderStatus = orderStatusList.get(holder.getAdapterPosition());

        holder.tvOrderStatus.setText(orderStatus.getOrderStatusName());

        // item click lister to update order status
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // If the first constructor was given a null order, clicks fall through to the
                    // else branch with itemOrder and product both null.
                    if(order!=null){
                        listener.onStatusChanged(order, orderStatus);
                    } else {
                        listener.onItemStatusChanged(itemOrder, orderStatus, product);
                    }
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // Counts the list passed to the constructor; a null list makes this throw.
        return orderStatusList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {

        private TextView tvOrderStatus;

        public MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvOrderStatus = (TextView) itemView.findViewById(R.id.tvOrderStatus);
        }
    }
}
