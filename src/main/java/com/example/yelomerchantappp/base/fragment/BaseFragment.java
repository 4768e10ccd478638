/*
 * Base for the app's fragments: it caches the host Activity on attach and, for one account state,
 * adds an upgrade banner to the view. After the view is created, layout_trial_container is
 * inflated into llTrialContainer when the logged-in plan id is 1 and the user type is 2, and a tap
 * on that banner opens BillingPlanActivity. Subclasses inherit this onClick, so one that overrides
 * it without calling super loses the banner tap.
 */
package com.example.yelomerchantappp.base.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.billingPlan.activity.BillingPlanActivity;
import com.example.yelomerchantappp.database.CommonData;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

    public Activity mActivity;
    private LinearLayout llTrialContainer, trialContainer;
    private TextView tvUpgradeMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        llTrialContainer = view.findViewById(R.id.llTrialContainer);
        if (CommonData.getLoginResponseData().getPlanId() == 1 && CommonData.getLoginResponseData().getUserType() == 2) {
            LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // With a null root, the layout_* attributes on the banner's root are ignored, and
            // addView then gives it the container's default layout params.
            View trialView = li.inflate(R.layout.layout_trial_container,null);
            // A layout without llTrialContainer leaves it null, so addView throws and the catch
            // skips the banner instead of crashing.
            try {
                llTrialContainer.addView(trialView);
                llTrialContainer.setVisibility(View.VISIBLE);
                init(trialView);
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    private void init(View trialView) {
        trialContainer = trialView.findViewById(R.id.trialContainer);
        tvUpgradeMessage = trialView.findViewById(R.id.tvUpgradeMessage);
        tvUpgradeMessage.setText(getStrings(R.string.message_trial_plan));
        setClickListener();
    }

    private void setClickListener() {
        trialContainer.setOnClickListener(this);
    }

    @Override
    public void onAttach(Context context) {
        if (context != null) {
            // Cached for getStrings; the cast assumes the host context is an Activity.
            this.mActivity = (Activity) context;
        }
        super.onAttach(context);
    }

    /**
     * Resolves through mActivity, so it only works after onAttach has run.
     */
    public String getStrings(int resId) {
        return getString(mActivity, resId);
    }

    private String getString(Activity activity, int resId) {
        return TextUtil.getString(activity, resId);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.trialContainer){
            startActivity(new Intent(getContext(), BillingPlanActivity.class));
        }
    }
}
