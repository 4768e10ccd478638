/*
 * Binds each NotificationData of the list it was given to an item_notification row: title and text
 * as they come, and the creation time formatted by DateUtil. The list is held by reference, so the
 * owning screen changes it and calls notifyDataSetChanged, and the row count is its current size.
 */
package com.example.yelomerchantappp.notification.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.DateUtil;
import com.example.yelomerchantappp.notification.model.NotificationData;

import java.util.ArrayList;

/**
 * The dashboard notifications, newest first as the server sends them.
 */
public class NotificationAdapter extends RecyclerView.Adapter<NotificationAdapter.MyViewHolder> {

    /**
     * The owner's list itself; its changes appear once the owner calls notifyDataSetChanged.
     */
    private ArrayList<NotificationData> notificationList;

    public NotificationAdapter(ArrayList<NotificationData> notificationList) {
        this.notificationList = notificationList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds each row to the parent itself.
        return new MyViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_notification, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        NotificationData notification = notificationList.get(position);
        holder.tvNotificationTitle.setText(notification.getTitle());
        holder.tvNotificationText.setText(notification.getText());
        // The raw creation_datetime string goes to DateUtil, which formats it as a local date and
        // time for display.
        holder.tvNotificationDate.setText(DateUtil.displayLocalDateTime(notification.getCreationDatetime()));
    }

    @Override
    public int getItemCount() {
        return notificationList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        /**
         * Looked up once when the holder is made and reused on every bind of that row.
         */
        private TextView tvNotificationTitle, tvNotificationText, tvNotificationDate;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);
            tvNotificationTitle = itemView.findViewById(R.id.tvNotificationTitle);
            tvNotificationText = itemView.findViewById(R.id.tvNotificationText);
            tvNotificationDate = itemView.findViewById(R.id.tvNotificationDate);
        }
    }
}
