package com.eltabex.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eltabex.R;
import com.eltabex.fragments.AddPlanFragment;
import com.eltabex.fragments.SavedPlanFragment;
import com.eltabex.model.PaymentData;
import com.eltabex.model.payment.PlanData;
import com.google.gson.Gson;

import java.util.ArrayList;

/**
 * The agent's saved payment plans: the list first, and over it the plan form to add, view, edit
 * or send a plan. A sent plan is handed back to the starter as the result, under "payment_data"
 * (the payment lines as JSON).
 */
public class PlansActivity extends FuguBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plans);
        // Only on first creation: after a recreation the manager restores the fragment, and adding
        // it again would stack a second one.
        if (savedInstanceState == null) {
            Fragment fragment = getFirstFragment();
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.main_layout, fragment, fragment.getClass().getName())
                    .commit();
        }
    }

    /**
     * The screen the activity opens on.
     */
    protected Fragment getFirstFragment() {
        return new SavedPlanFragment();
    }

    /**
     * Type 1 is asked for when there is no saved plan: the form replaces the empty list, so back
     * closes the screen. Type 2 (the add button) opens the form over the list.
     */
    public void openAddPlanFragment(int type) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("add_plan", true);
        AddPlanFragment fragment = new AddPlanFragment();
        fragment.setArguments(bundle);
        if (type == 1) {
            // Replace has no back stack entry, so back leaves the screen rather than showing the
            // empty list.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.main_layout, fragment, AddPlanFragment.class.getName())
                    .commitAllowingStateLoss();
        } else {
            openOverList(fragment);
        }
    }

    /**
     * Opens a saved plan in the form; view only shows it read-only.
     */
    public void editPlanFragment(PlanData planData, boolean viewOnly) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("edit_plan", true);
        bundle.putBoolean("is_editable", viewOnly);
        bundle.putString("data", new Gson().toJson(planData));
        AddPlanFragment fragment = new AddPlanFragment();
        fragment.setArguments(bundle);
        openOverList(fragment);
    }

    /**
     * Opens a saved plan in the form, to be looked over and sent.
     */
    public void sendPayment(PlanData planData) {
        Bundle bundle = new Bundle();
        bundle.putBoolean("send_plan", true);
        bundle.putString("data", new Gson().toJson(planData));
        AddPlanFragment fragment = new AddPlanFragment();
        fragment.setArguments(bundle);
        openOverList(fragment);
    }

    private void openOverList(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .add(R.id.main_layout, fragment, fragment.getClass().getName())
                .addToBackStack(fragment.getClass().getName())
                .commitAllowingStateLoss();
    }

    public void sendPaymentRequest(ArrayList<PaymentData> paymentData) {
        Intent intent = new Intent();
        intent.putExtra("payment_data", new Gson().toJson(paymentData));
        // The plan goes back as RESULT_OK and the screen closes.
        setResult(RESULT_OK, intent);
        finish();
    }

    /**
     * A plan was updated: back to the list, fetched again; without a list the screen closes.
     */
    public void onPaymentUpdate() {
        SavedPlanFragment savedPlanFragment = (SavedPlanFragment) getSupportFragmentManager().findFragmentByTag(SavedPlanFragment.class.getName());
        // With no list under its tag, as when the form replaced it or opened first, the screen
        // closes.
        if (savedPlanFragment == null) {
            finish();
            return;
        }
        // The form is popped off the list, then the list fetches its plans again.
        getSupportFragmentManager().popBackStack();
        savedPlanFragment.getSavedCard(true);
    }
}
