/*
 * Shows the task history of one order as a vertical list. onCreateView inflates the layout, sets
 * up the RecyclerView, reads the order from the fragment arguments, then requests the history for
 * that order's job id. A successful response is parsed into an array, wrapped in a list and handed
 * to a new adapter. The order field links the argument read to the request, so getOrderData has to
 * run before apiHitToGetTaskHistory.
 */
package com.example.yelomerchantappp.orderDetails.fragment;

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
import com.example.yelomerchantappp.base.fragment.BaseFragment;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.orderDetails.adapter.TaskHistoryAdapter;
import com.example.yelomerchantappp.orderDetails.model.TaskHistoryData;
import com.example.yelomerchantappp.home.model.myOrdersData.Order;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;

import java.util.ArrayList;
import java.util.Arrays;

public class OrderHistoryFragment extends BaseFragment {

    private RecyclerView recyclerHistory;
    private TaskHistoryAdapter taskHistoryAdapter;
    private Order order;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_order_history, container, false);
        // init runs first so recyclerHistory already exists when the asynchronous success callback
        // sets the adapter on it.
        init(view);
        // This fills the order field, which the request on the next line reads; with the two calls
        // swapped the request would always return early.
        getOrderData();
        apiHitToGetTaskHistory();
        return view;
    }
    private void init(View view){
        recyclerHistory=view.findViewById(R.id.recyclerHistory);
        recyclerHistory.setLayoutManager(new LinearLayoutManager(getContext()));
    }
    private void getOrderData(){
        Bundle bundle = getArguments();
        if (bundle.containsKey("EXTRA_ORDER_DATA")){
            order = (Order) bundle.getSerializable("EXTRA_ORDER_DATA");
        }
    }

    private void apiHitToGetTaskHistory(){
        // With no order under the arguments key there is no job id to send, so nothing is
        // requested and the list stays empty.
        if (order == null)
            return;
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("job_id",order.getJobId())
                .add("user_type",CommonData.getUserType());

        // The request is queued asynchronously; success or failure runs later, after onCreateView
        // has returned the view.
        RestClient.getApiInterface(mActivity).getTaskHistory(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(mActivity,false,true) {
            @Override
            public void success(BaseModel response) {
                // The response data is parsed as an array of TaskHistoryData and then copied into
                // an ArrayList, because the adapter constructor takes a list.
                TaskHistoryData[] taskHistoryData= response.toResponseModel(TaskHistoryData[].class);
                ArrayList<TaskHistoryData> taskHistoryDataList = new ArrayList<>( Arrays.asList(taskHistoryData));
                setTaskHistoryAdapter(taskHistoryDataList);
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }
    private void setTaskHistoryAdapter(ArrayList<TaskHistoryData> taskHistoryList) {
        // Each successful response builds a new adapter, which replaces whatever the RecyclerView
        // showed before.
        taskHistoryAdapter = new TaskHistoryAdapter(taskHistoryList);
        recyclerHistory.setAdapter(taskHistoryAdapter);
    }
}
