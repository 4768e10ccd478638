/*
 * Fetches a range of mobile push notifications and clears one or all of them through REST calls.
 * Outcomes are reported asynchronously to the listener the caller supplied. Each constructor sets
 * only one listener and every callback checks its listener for null, so an instance built for
 * fetching reports clear results to no one, and the reverse. Both requests carry the stored access
 * token and user id.
 */
package com.eltabex.apis;

import android.app.Activity;
import android.text.TextUtils;

import com.eltabex.HippoApplication;
import com.eltabex.callback.NotificationListener;
import com.eltabex.callback.OnClearNotificationListener;
import com.eltabex.model.promotional.PromotionResponse;
import com.eltabex.retrofit.APIError;
import com.eltabex.retrofit.CommonParamsObj;
import com.eltabex.retrofit.CommonResponse;
import com.eltabex.retrofit.ResponseResolver;
import com.eltabex.retrofit.RestClient;

import java.util.ArrayList;

import retrofit2.Call;

public class ApiGetMobileNotification {
    private Activity activity;
    private NotificationListener listener;
    private OnClearNotificationListener onClearNotificationListener;

    public ApiGetMobileNotification(Activity activity, NotificationListener listener) {
        this.listener = listener;
        this.activity = activity;
    }


    public ApiGetMobileNotification(Activity activity, OnClearNotificationListener onClearNotificationListener) {
        this.onClearNotificationListener = onClearNotificationListener;
        this.activity = activity;
    }

    /**
     * Requests notifications between the given start and end offsets. It returns before
     * enqueueing, and calls no listener, when the stored access token is empty or the user id is
     * null.
     */
    public void getNotificationData(int start, int end) {


        if (TextUtils.isEmpty(HippoApplication.getInstance().getUserData().getAccessToken())||HippoApplication.getInstance().getUserData().getUserId()==null ) {
            return;
        }
        CommonParamsObj commonParamsObj = new CommonParamsObj.Builder()
                .add("access_token", HippoApplication.getInstance().getUserData().getAccessToken())
                .add("user_id", HippoApplication.getInstance().getUserData().getUserId())

                .add("start_offset",start)
                .add("end_offset",end).build();

        Call<PromotionResponse> call = RestClient.getApiInterface().fetchMobilePush(commonParamsObj.getMap());
        // enqueue returns at once and success or failure arrives later through the listener, so
        // callers must not expect data when this method returns.
        call.enqueue(new ResponseResolver<PromotionResponse>() {
            @Override
            public void success(PromotionResponse promotionModel) {
                if (listener != null) {
                    listener.onSucessListener(promotionModel);
                }


            }

            @Override
            public void failure(APIError error) {
                if (listener != null) {
                    listener.onFailureListener();
                }
            }
        });
    }


    /**
     * Clears notifications and, on success, hands back the position unchanged so the caller can
     * update its own list entry. The position is never sent to the server.
     */
    public void clearNotification(long channelId, int position) {

        CommonParamsObj.Builder commonParamsObjBuilder = new CommonParamsObj.Builder();
        commonParamsObjBuilder.add("access_token", HippoApplication.getInstance().getUserData().getAccessToken());
        commonParamsObjBuilder.add("user_id", HippoApplication.getInstance().getUserData().getUserId());

        // A positive channel id clears that channel only; otherwise all announcements are cleared
        if (channelId > 0) {
            // The single channel id is sent as a one-element list. For example, channelId 42 gives
            // channel_ids [42] with delete_all_announcements 0, while channelId 0 or -1 sends no
            // channel_ids and sets delete_all_announcements 1.
            ArrayList<Long> arrayList = new ArrayList<>();
            arrayList.add(channelId);
            commonParamsObjBuilder
                    .add("channel_ids", arrayList)
                    .add("delete_all_announcements", 0);
        } else {
            commonParamsObjBuilder
                    .add("delete_all_announcements", 1);
        }

        CommonParamsObj commonParamsObj = commonParamsObjBuilder.build();
        Call<CommonResponse> call = RestClient.getApiInterface().clearMobilePush(commonParamsObj.getMap());
        call.enqueue(new ResponseResolver<CommonResponse>(activity, true,true) {


            @Override
            public void success(CommonResponse updateModel) {
                if (onClearNotificationListener != null) {
                    onClearNotificationListener.onSucessListener(position);

                }


            }

            @Override
            public void failure(APIError error) {
                if (onClearNotificationListener != null) {
                    onClearNotificationListener.onFailure();
                }

            }
        });
    }

}
