/*
 * Shared base for the screens. getStrings goes through TextUtil, and hideKeyboard closes the soft
 * keyboard. The empty onClick lets subclasses register themselves as click listener and override
 * only what they need. handlePushNotification reads a push payload's type and, where needed, its
 * job_id, then starts the matching screen.
 */
package com.example.yelomerchantappp.base.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.billingPlan.activity.BillingPlanActivity;
import com.example.yelomerchantappp.database.PushConstants;
import com.example.yelomerchantappp.orderDetails.activity.OrderDetailsActivity;
import com.example.yelomerchantappp.projectDetails.activity.ProjectDetailsActivity;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base of the app's screens: texts that the server may override, the keyboard, and pushes handed
 * on from the splash screen.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    public String getStrings(int resId) {
        return TextUtil.getString(this, resId);
    }

    public void hideKeyboard(Activity activity) {
        View view = activity.getCurrentFocus();
        // With nothing focused, the decor view's window token is used so the keyboard still
        // closes.
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
    }

    /**
     * Opens what a tapped push is about: the order (its result refreshes the orders list), the
     * posted project, or the billing plans.
     */
    public void handlePushNotification(JSONObject pushData) throws JSONException {
        Intent intent;
        // getInt throws JSONException when socket_type is missing or not a number, and the caller
        // receives it; a type not listed here opens nothing.
        switch (pushData.getInt("socket_type")) {
            case PushConstants.PUSH_TYPE_BILLING_PLAN:
                startActivity(new Intent(this, BillingPlanActivity.class));
                break;
            case PushConstants.PUSH_TYPE_PROJECT_POSTED:
                intent = new Intent(this, ProjectDetailsActivity.class);
                intent.putExtra(ProjectDetailsActivity.EXTRA_PROJECT_ID, pushData.getInt("job_id"));
                startActivity(intent);
                break;
            // These five order events all open the same order screen with the payload's job_id.
            case PushConstants.PUSH_TYPE_ORDER_PLACED:
            case PushConstants.PUSH_TYPE_AGENT_ON_WAY:
            case PushConstants.PUSH_TYPE_ORDER_ASSIGNED:
            case PushConstants.PUSH_TYPE_ORDER_PICKED:
            case PushConstants.PUSH_TYPE_ORDER_READY_PICKED:
                intent = new Intent(this, OrderDetailsActivity.class);
                intent.putExtra(OrderDetailsActivity.EXTRA_ORDER_ID, pushData.getInt("job_id"));
                // The result comes back under request code 7000, which a subclass's
                // onActivityResult has to check for.
                startActivityForResult(intent, 7000);
                break;
        }
    }
}
