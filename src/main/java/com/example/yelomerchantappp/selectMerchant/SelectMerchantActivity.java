/*
 * Lets the user search merchants by typed text and returns the chosen one to the calling screen.
 * Typing starts a background thread that waits for a one-second pause, then posts a search request
 * built from intent extras and the current text; the results replace the list adapter. Tapping a
 * row comes back through onMerchantSelected, which sets the result and closes the screen. init
 * must run after setContentView so its view lookups find the layout's views.
 */
package com.example.yelomerchantappp.selectMerchant;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.plugin.Log;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolverNew;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.example.yelomerchantappp.selectMerchant.example.RestaurantDatum;
import com.example.yelomerchantappp.selectMerchant.example.RestaurantsData;

import java.util.ArrayList;

import retrofit2.Call;

public class SelectMerchantActivity extends BaseActivity implements MerchantNameListener {

    public static final int REQUEST_CODE_TO_SEARCH_MERCHANT = 2001;
    public ArrayList<RestaurantDatum> merchantListData;
    private MerchantListAdapter adapter;
    private ImageView ivBack;
    private TextView tvHeader;
    private EditText etSearchMerchant;
    private RecyclerView rvMerchantName;
    private Bundle bundle;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_merchant);
        init();
        // Extras are read after init, but the search that needs them can only start once the user
        // types, so bundle is set by then.
        getIntentExtras();
    }

    private void getIntentExtras() {
        if (getIntent() != null)
            bundle = getIntent().getExtras();
    }

    private void setAdapter(ArrayList<RestaurantDatum> merchantList) {
        // Each call installs a new layout manager and adapter, so every search result fully
        // replaces what was shown.
        rvMerchantName.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MerchantListAdapter(merchantList, this);
        rvMerchantName.setAdapter(adapter);
    }

    private void init() {
        ivBack = findViewById(R.id.ivBack);
        tvHeader = findViewById(R.id.tvHeader);
        etSearchMerchant = findViewById(R.id.etSearchMerchant);
        rvMerchantName = findViewById(R.id.rvMerchantName);

        ivBack.setVisibility(View.VISIBLE);
        // The header reads as the select word, a space, then the configured merchant term.
        tvHeader.setText(getStrings(R.string.text_select) +
                getStrings(R.string.empty_space) + TextUtil.getTerminology().getMERCHANT());
        etSearchMerchant.setHint(getStrings(R.string.text_search));

        ivBack.setOnClickListener(this);
        textWatcher();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
        }
    }

    private void textWatcher() {
        etSearchMerchant.addTextChangedListener(new TextWatcher() {
            // Time in milliseconds of the latest non-empty edit; the waiting thread compares
            // against it.
            private long after;
            // Non-null while a waiting thread is running, so edits during the wait only move the
            // timestamp instead of starting another thread.
            private Thread t;
            // Waits until no text change happened for one second, then runs the search
            private Runnable runnable_EditTextWatcher = new Runnable() {
                @Override
                public void run() {
                    while (true) {
                        // Loops until more than 1000 ms pass since the last edit; edits at 0, 400
                        // and 900 ms keep pushing the deadline, so one search runs just after 1900
                        // ms.
                        if ((System.currentTimeMillis() - after) <= 1000)
                            continue;
                        else {
                            apiHitToSearchMerchant();
                            // Clearing t lets the next edit start a new waiting thread.
                            t = null;
                            break;
                        }
                    }

                }
            };

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Empty text neither updates the timestamp nor starts a search, so clearing the
                // field leaves the last results on screen.
                if (!String.valueOf(etSearchMerchant.getText()).equals("")) {
                    after = System.currentTimeMillis();
                    if (t == null) {
                        t = new Thread(runnable_EditTextWatcher);
                        t.start();
                    }
                }
            }
        });
    }

    private void apiHitToSearchMerchant() {
        // Bundle.getInt yields 0 for a key that is absent.
        int delivery_method = bundle.getInt("DELIVERY_METHOD");
        int is_scheduled_task = bundle.getInt("IS_SCHEDULED_TASK");
        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("access_token", CommonData.getAccessToken())
                .add("user_type", CommonData.getUserType())
                .add("delivery_method", delivery_method)
                .add("is_scheduled_task", is_scheduled_task)
                .add("sSearch", etSearchMerchant.getText().toString());
        // The query is the field's text when the request is built, not when the wait began.
        Call<RestaurantsData> callback = RestClient.getApiInterface(this).merchantList(builder.build().getMap());
        callback.enqueue(new ResponseResolverNew<RestaurantsData>() {
            @Override
            public void success(RestaurantsData merchantSearchResponseModel) {
                ArrayList<RestaurantDatum> list = (ArrayList<RestaurantDatum>) merchantSearchResponseModel.getData();
                setAdapter(list);
            }

            @Override
            public void failure(APIError error) {
                // Failure only logs, keeping any earlier results in the list.
                Log.d("Failure", "FAILURE");
            }
        });

    }

    @Override
    public void onMerchantSelected(RestaurantDatum merchant) {
        Intent intent = new Intent();
        // The caller reads the merchant under the MERCHANT_DATA key along with RESULT_OK.
        intent.putExtra("MERCHANT_DATA", merchant);
        setResult(Activity.RESULT_OK, intent);
        finish();
    }
}
