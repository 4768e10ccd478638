/*
 * Loads and shows the payment history records for one job. The job id comes from the int argument
 * EXTRA_ORDER_ID and is sent as job_id. Each successful response is turned back into JSON, parsed
 * into a list of Datum, and shown through a newly built adapter. The same request runs when the
 * view is created, on pull-to-refresh, and when other code calls updateData.
 */
package com.example.yelomerchantappp.orderDetails.freelancerFragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.base.fragment.BaseFragment;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.orderDetails.adapter.PaymentHistoryAdapter;
import com.example.yelomerchantappp.orderDetails.model.paymentHistory.Datum;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class FreelancerPaymentHistoryFragment extends BaseFragment {

    private RecyclerView paymentRecyclerView;
    private ArrayList<Datum> mList;
    private PaymentHistoryAdapter adapter;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Stays 0 when the arguments lack the key, and 0 is then sent as job_id.
     */
    private int orderId;
    public static final String EXTRA_ORDER_ID = "EXTRA_ORDER_ID";
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_payment_history,container,false);
        // The id is read before the request below, which sends orderId as job_id.
        getOrderId();
        init(view);
        apiHitToGetPaymentHIstory();
        return view;
    }
    private void getOrderId(){
        Bundle bundle = getArguments();
        if(bundle.containsKey(EXTRA_ORDER_ID)){
            orderId = bundle.getInt(EXTRA_ORDER_ID);
        }
    }
    private void init(View view){
        paymentRecyclerView = view.findViewById(R.id.recyclerHistory);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefresh);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The refresh spinner is cleared at once, so it does not show the request's
                // progress.
                swipeRefreshLayout.setRefreshing(false);
                apiHitToGetPaymentHIstory();
            }
        });
    }

    private void setAdapter() {
        // Each response builds a new adapter and layout manager, which replace the previous list.
        adapter = new PaymentHistoryAdapter(mList);
        paymentRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        paymentRecyclerView.setAdapter(adapter);
    }

    private void apiHitToGetPaymentHIstory(){
        CommonParams.Builder builder = ApiUtil.getBuilder();
        builder.add("job_id",orderId);
        RestClient.getApiInterface(getContext()).getFreelancerPaymentHistory(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(getActivity(),false,false) {
            @Override
            public void success(BaseModel response) {
                // response.data is turned back into JSON and parsed with a TypeToken, because a
                // generic ArrayList<Datum> type cannot be given as a plain class literal; this is
                // what makes each element a Datum.
                mList= new Gson().fromJson(new Gson().toJson(response.data),new TypeToken<ArrayList<Datum>>(){}.getType());
                setAdapter();
            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * A public way for other code to reload the list; it runs the same request as the first load.
     */
    public void updateData() {
        apiHitToGetPaymentHIstory();
    }
}
