package com.eltabex.activities;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.eltabex.HippoApplication;
import com.eltabex.R;
import com.eltabex.fragments.ChangePasswordFragment;
import com.eltabex.fragments.EditProfileFragment;

/**
 * Hosts the agent's profile screens: "fragment_type" 1 opens the password change, "isEditable"
 * opens the profile form filled from the stored profile, and no extra (the account) opens the
 * agent billing.
 */
public class ProfileActivityName extends FuguBaseActivity {

    /**
     * Hosts one screen per launch, chosen from the intent extras. Only a first start builds that
     * screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_name);
        // A re-created activity gets its fragment back from the fragment manager.
        if (savedInstanceState != null) {
            return;
        }
        Fragment fragment;
        // This is checked before "isEditable", so fragment_type 1 wins when both extras are set.
        if (getIntent().getIntExtra("fragment_type", 0) == 1) {
            fragment = ChangePasswordFragment.newInstance();
        } else if (getIntent().getBooleanExtra("isEditable", false)) {
            fragment = EditProfileFragment.newInstance();
            Bundle bundle = new Bundle();
            // The profile is read once, when the screen opens. Later changes to the stored profile
            // do not reach this form.
            bundle.putParcelable("agentData", HippoApplication.getInstance().getAgentProfileDetails());
            fragment.setArguments(bundle);
        } else {
            // The profile's "Account" entry: the agent billing of the business.
            startActivity(new Intent(this, PaymentViewActivity.class));
            // Closing here keeps this empty host out of the back stack.
            finish();
            return;
        }
        // The class name is the tag, so the fragment can be looked up later with
        // findFragmentByTag.
        getSupportFragmentManager().beginTransaction()
                .add(R.id.llContainer, fragment, fragment.getClass().getName())
                .commit();
    }

    /**
     * The agent has set what onboarding asked for: the screen that asked is shown again.
     */
    public void afterAgentOnBoard() {
        // The result has to be set before finish() for the caller to receive RESULT_OK.
        setResult(RESULT_OK);
        finish();
    }
}
