/*
 * Lists the store's notifications in a RecyclerView whose adapter shares notificationList with the
 * activity, so the list is changed in place and showNotifications then redraws it. On start the
 * empty state is shown at once and the list is fetched; a successful fetch replaces the contents,
 * and a successful clear empties them. A failure of either request leaves the list and the screen
 * as they were.
 */
package com.example.yelomerchantappp.notification.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.notification.adapter.NotificationAdapter;
import com.example.yelomerchantappp.notification.model.NotificationData;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The dashboard notifications of the store, opened from the bell of the home screen; "clear all"
 * empties them on the server.
 */
public class NotificationActivity extends BaseActivity {

    private RecyclerView rvNotifications;
    private TextView tvNoNotifications, tvClearAll;
    /**
     * One list for the activity's lifetime: the adapter keeps this same reference, so the list is
     * cleared and refilled in place rather than assigned anew, or the adapter would go on showing
     * the old one.
     */
    private ArrayList<NotificationData> notificationList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification);
        ImageView ivBack = findViewById(R.id.ivBack);
        TextView tvHeader = findViewById(R.id.tvHeader);
        tvClearAll = findViewById(R.id.tvClearAll);
        tvNoNotifications = findViewById(R.id.tvNoNotifications);
        rvNotifications = findViewById(R.id.rvNotifications);
        rvNotifications.setLayoutManager(new LinearLayoutManager(this));
        // The adapter must be set before showNotifications runs, as that method reaches it through
        // getAdapter().
        rvNotifications.setAdapter(new NotificationAdapter(notificationList));
        tvHeader.setText(TextUtil.getTerminology().getNOTIFICATIONS());
        tvClearAll.setText(getStrings(R.string.text_clear_all));
        tvNoNotifications.setText(getStrings(R.string.no_result_found));
        ivBack.setOnClickListener(this);
        tvClearAll.setOnClickListener(this);
        // Runs before any answer arrives: with the list still empty, the no-result text shows and
        // clear all stays hidden.
        showNotifications();
        apiHitToGetNotifications();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvClearAll:
                // The server is asked first; the local list is emptied only in the success
                // callback.
                apiHitToClearNotifications();
                break;
        }
    }

    private void showNotifications() {
        rvNotifications.getAdapter().notifyDataSetChanged();
        // Both views follow the list: when empty, the message shows and clear all is gone, so
        // there is no clear button with nothing to clear.
        tvNoNotifications.setVisibility(notificationList.isEmpty() ? View.VISIBLE : View.GONE);
        tvClearAll.setVisibility(notificationList.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void apiHitToGetNotifications() {
        RestClient.getApiInterface(this).getNotifications(ApiUtil.getBuilder(true).build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // Cleared before adding, so fetching again replaces the rows instead of
                        // appending duplicates.
                        notificationList.clear();
                        // The data is read as a NotificationData array, since a class and not a
                        // generic list type is passed, then wrapped as a list to add.
                        notificationList.addAll(Arrays.asList(baseModel.toResponseModel(NotificationData[].class)));
                        showNotifications();
                    }

                    // Nothing is done on failure, so the rows and the empty state stay as last
                    // shown.
                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void apiHitToClearNotifications() {
        RestClient.getApiInterface(this).clearNotifications(ApiUtil.getBuilder(true).build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // Empties the shared list, after which showNotifications shows the
                        // no-result text and hides clear all.
                        notificationList.clear();
                        showNotifications();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }
}
