package com.eltabex.activities;

import androidx.fragment.app.Fragment;

import com.eltabex.fragments.AddPlanFragment;

/**
 * The plan form opened from a chat's saved-plan picker, started for a result: the intent's extras
 * ("from_saved_plan", or "edit_plan", "is_editable" and "data") are the form's arguments, and a
 * sent plan goes back to the chat as this activity's result.
 */
public class HippoPaymentActivity extends PlansActivity {

    @Override
    protected Fragment getFirstFragment() {
        AddPlanFragment fragment = new AddPlanFragment();
        // The starter's extras become the form's arguments as they are, so the form opens in the
        // mode they ask for instead of on the saved list.
        fragment.setArguments(getIntent().getExtras());
        return fragment;
    }
}
