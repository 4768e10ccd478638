/*
 * Marks itself open, then loads the plans once in onCreate. The answer is split by billing
 * frequency, and the two tabs are built only once it arrives, so the pager stays empty until then.
 * The intent's action decides what back does, and onDestroy clears the open flag.
 */
package com.example.yelomerchantappp.billingPlan.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.billingPlan.model.Datum;
import com.example.yelomerchantappp.home.adapter.CommonTabPagerAdapter;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

/**
 * The billing plans (billing/getPlans) in two tabs, monthly and annual, each a BillingFragment.
 * Opened with ACTION_BIILIN_PLAN_EXPIRED (a 207 answer) it stands in the way of the app: back
 * leaves the app instead of returning to it.
 */
public class BillingPlanActivity extends BaseActivity {

    public static final String ACTION_BIILIN_PLAN_EXPIRED = "ACTION_BIILIN_PLAN_EXPIRED";
    /**
     * True from the moment a 207 answer starts the screen until it is destroyed, so further 207
     * answers don't open it again.
     */
    public static boolean isOpen;

    private TabLayout tabBillingPlan;
    private ViewPager pagerBillingPlan;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isOpen = true;
        setContentView(R.layout.activity_billing_plan);
        ImageView ivBack = findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        ((TextView) findViewById(R.id.tvHeader)).setText(getStrings(R.string.text_billing));
        tabBillingPlan = findViewById(R.id.tabBillingPlan);
        pagerBillingPlan = findViewById(R.id.pagerBillingPlan);
        apiHitToGetBillingPlans();
    }

    private void apiHitToGetBillingPlans() {
        RestClient.getApiInterface(this).getBillingPLans(ApiUtil.getBuilder(true).build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        Datum[] plans = baseModel.toResponseModel(Datum[].class);
                        ArrayList<Datum> monthly = new ArrayList<>();
                        ArrayList<Datum> annually = new ArrayList<>();
                        // Each plan lands in exactly one list: frequency 2 goes to annual, and
                        // every other value, 1 or unknown, to monthly.
                        for (Datum datum : plans) {
                            if (datum.getBillingFrequency() == Datum.FREQUENCY_ANNUALLY) {
                                annually.add(datum);
                            } else {
                                monthly.add(datum);
                            }
                        }
                        setPages(monthly, annually);
                    }

                    // Nothing is done on failure, so the tabs are never set up and only the header
                    // and back button remain.
                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    private void setPages(ArrayList<Datum> monthly, ArrayList<Datum> annually) {
        ArrayList<Fragment> fragments = new ArrayList<>();
        // Tab order matters: index 0 is monthly and index 1 annual, matching the titles added
        // below in the same order.
        fragments.add(BillingFragment.newInstance(monthly));
        fragments.add(BillingFragment.newInstance(annually));
        ArrayList<String> titles = new ArrayList<>();
        titles.add(getStrings(R.string.profile_billing_monthly));
        titles.add(getStrings(R.string.profile_billing_annually));
        pagerBillingPlan.setAdapter(new CommonTabPagerAdapter(getSupportFragmentManager(), fragments, titles));
        // The tabs take their texts from the adapter's page titles.
        tabBillingPlan.setupWithViewPager(pagerBillingPlan);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        // Only the expired-plan start closes every activity of the task with finishAffinity, so no
        // screen behind this one is reached by going back.
        if (ACTION_BIILIN_PLAN_EXPIRED.equals(getIntent().getAction())) {
            finishAffinity();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Cleared on destroy, so a later 207 answer can open the screen again.
        isOpen = false;
        super.onDestroy();
    }
}
