/*
 * Lets the signed-in agent set a new password in one of two modes. In the regular change the old
 * password is also required; when a nonzero onboarding value is passed in the arguments, the
 * old-password row is hidden. onCreate reads that value before onCreateView builds the views, so
 * initView can decide what to hide. The save button and the keyboard Done action on the confirm
 * field both validate the inputs through ValidateClass. If the new password differs from the old
 * field's text, they call changePassApi, which sends the request and on success either hands
 * control to the profile activity or goes back. Three eye icons each toggle masking of their own
 * field.
 */
package com.eltabex.fragments;

import android.content.res.Configuration;
import android.os.Bundle;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.eltabex.HippoApplication;
import com.eltabex.R;
import com.eltabex.activities.ProfileActivityName;
import com.eltabex.model.agent_profile_response.AgentProfileDetails;
import com.eltabex.retrofit.APIError;
import com.eltabex.retrofit.CommonParams;
import com.eltabex.retrofit.ResponseResolver;
import com.eltabex.retrofit.RestClient;
import com.eltabex.utils.ValidateClass;
import com.eltabex.utils.filelogger.Logger;

import java.util.HashMap;

@SuppressWarnings("deprecation")
public class ChangePasswordFragment extends Fragment implements View.OnClickListener {
    /**
     * Each of these flags is true while its field shows plain text, and onClick flips it on every
     * tap of the matching eye icon.
     */
    private boolean isEyePress=false;
    private boolean isConfEyePress=false;
    private boolean isOldEyePress=false;
    private Button btnSave;
    private EditText etPassword,etConfirmPassword,etOldPassword;
    private ImageView ivEyePass,ivEyeConfPass,ivOldEyePass;
    private RelativeLayout rlParent;

    private Toolbar toolbar;
    /**
     * Zero means a regular change that needs the old password; any other value is the onboarding
     * mode. It is set only from the arguments in onCreate.
     */
    private int userOnBoardingValue=0;
    private LinearLayout llOldPass;
    private View oldlineView;

    public static ChangePasswordFragment newInstance() {
        return new ChangePasswordFragment();
    }

    /**
     * Stores the mode under the "user_onboard_value" key, which onCreate reads back; the
     * no-argument newInstance leaves the mode at 0.
     */
    public static ChangePasswordFragment newInstance(int userOnboardingValue) {
        ChangePasswordFragment changePasswordFragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putInt("user_onboard_value", userOnboardingValue);
        changePasswordFragment.setArguments(args);
        return changePasswordFragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments are absent when the fragment is built through the no-argument newInstance, so
        // the default 0 stays.
        if (getArguments() != null) {
            userOnBoardingValue=getArguments().getInt("user_onboard_value",0);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view= inflater.inflate(R.layout.fragment_change_password, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {

        toolbar = view.findViewById(R.id.toolbar);
        // The toolbar is only wired up when hosted by ProfileActivityName; in any other host it
        // gets no title and no navigation listener.
        if (getActivity() instanceof ProfileActivityName) {
            ((ProfileActivityName) getActivity()).setSupportActionBar(toolbar);
            ((ProfileActivityName) getActivity()).setToolbar(toolbar,
                    getResources().getString(R.string.change_password));
            toolbar.setNavigationOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    (((ProfileActivityName) getActivity())).onBackPressed();

                }
            });
        }

        etPassword = view.findViewById(R.id.etPassword);
        etConfirmPassword = view.findViewById(R.id.etConfirmPassword);
        etOldPassword=view.findViewById(R.id.etOldPassword);
        oldlineView=view.findViewById(R.id.oldlineView);
        llOldPass=view.findViewById(R.id.llOldPass);
        // In onboarding mode the old-password row and its divider are hidden, and the validation
        // and request below leave the old password out as well.
        if (userOnBoardingValue!=0){
            llOldPass.setVisibility(View.GONE);
            oldlineView.setVisibility(View.GONE);
        }
        btnSave = view.findViewById(R.id.btnSave);
        btnSave.setOnClickListener(this);
        ivEyePass = view.findViewById(R.id.ivEyePass);
        ivEyePass.setOnClickListener(this);
        ivEyeConfPass = view.findViewById(R.id.ivEyeConfPass);
        ivEyeConfPass.setOnClickListener(this);
        ivOldEyePass = view.findViewById(R.id.ivOldEyePass);
        ivOldEyePass.setOnClickListener(this);
        rlParent = view.findViewById(R.id.rlParent);

        // Pressing Done on the confirm field runs the same submit path as the save button, with
        // genericEmpty checks on the new and confirm fields added.
        etConfirmPassword.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    ValidateClass vc = new ValidateClass(getActivity());
                    boolean isOldPasswordValid = true;
                    // The old password is validated only in regular mode; in onboarding it counts
                    // as valid.
                    if (userOnBoardingValue==0){
                        isOldPasswordValid = vc.genericEmpty(etOldPassword, getString(R.string.old_pass_empty_msg))
                                && vc.checkPassword(etOldPassword);
                    }
                    // The && chain short-circuits, so once one check fails the later checks don't
                    // run.
                    if (isOldPasswordValid && vc.genericEmpty(etPassword,getString(R.string.new_pass_empty_msg))
                         &&  vc.genericEmpty(etConfirmPassword, getString(R.string.conf_pass_empty_msg))
                         && vc.checkPassword(etPassword) && vc.passwordMatch(etPassword, etConfirmPassword)){

                        // Exact string comparison: a new password equal to the old field's text is
                        // refused with a toast and no request is sent.
                        if (etPassword.getText().toString().equals(etOldPassword.getText().toString())){

                            Toast.makeText(getActivity(),getResources().
                                    getString(R.string.same_pass_err),Toast.LENGTH_SHORT).show();
                        } else {
                            changePassApi();
                        }
                    }
                    // Done is consumed whether or not validation passed; any other action returns
                    // false so default handling continues.
                    return true;
                }

                return false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.btnSave) {
            // Focus is cleared from the whole window before the fields are validated.
            getActivity().getWindow().getDecorView().clearFocus();
            ValidateClass vc = new ValidateClass(getActivity());
            boolean isOldPasswordValid = true;
            if (userOnBoardingValue==0){
                isOldPasswordValid = vc.genericEmpty(etOldPassword, getString(R.string.old_pass_empty_msg))
                        && vc.checkPassword(etOldPassword);
            }
            // Here the new and confirm fields go through checkPassword and passwordMatch without
            // the genericEmpty calls that the Done action makes.
            if (isOldPasswordValid && vc.checkPassword(etPassword) && vc.passwordMatch(etPassword, etConfirmPassword)){

                if (etPassword.getText().toString().equals(etOldPassword.getText().toString())){

                    Toast.makeText(getActivity(),getResources().
                            getString(R.string.same_pass_err),Toast.LENGTH_SHORT).show();
                } else {
                    changePassApi();
                }


            }


        } else if (i == R.id.ivOldEyePass) {
            // If the field is currently showing text, the tap switches it back to the masked
            // text-password type with the inactive icon; otherwise it shows plain text with the
            // active icon.
            if (isOldEyePress) {
                ivOldEyePass.setImageResource(R.drawable.agent_ic_eye_inactive);
                etOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_TEXT);
                isOldEyePress =! isOldEyePress;

            } else {
                ivOldEyePass.setImageResource(R.drawable.agent_ic_eye_active);

                etOldPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);

                isOldEyePress =! isOldEyePress;
            }
            // Puts the cursor back at the end of the text after the input type changes.
            etOldPassword.setSelection(etOldPassword.getText().length());
        }else if (i == R.id.ivEyePass) {
            if (isEyePress) {
                ivEyePass.setImageResource(R.drawable.agent_ic_eye_inactive);
                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_TEXT);
                isEyePress = !isEyePress;

            } else {
                ivEyePass.setImageResource(R.drawable.agent_ic_eye_active);

                etPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                isEyePress = !isEyePress;
            }
            // Same cursor placement for the new-password field.
            etPassword.setSelection(etPassword.getText().length());
        } else if (i == R.id.ivEyeConfPass) {
            if (isConfEyePress) {
                ivEyeConfPass.setImageResource(R.drawable.agent_ic_eye_inactive);
                etConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD
                        | InputType.TYPE_CLASS_TEXT);
                isConfEyePress = !isConfEyePress;

            } else {
                ivEyeConfPass.setImageResource(R.drawable.agent_ic_eye_active);
                etConfirmPassword.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                isConfEyePress = !isConfEyePress;
            }
            // Same cursor placement for the confirm field.
            etConfirmPassword.setSelection(etConfirmPassword.getText().length());
        } else if (i == R.id.inputOldPassword || i == R.id.inputPassword || i == R.id.inputConfirmPassword) {
        }
    }

    /**
     * Builds the request from the stored access token and the new password, adding old_password
     * only in regular mode, so an onboarding request carries no old password.
     */
    private void changePassApi() {
        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("access_token", String.valueOf(HippoApplication.getInstance().getUserData().getAccessToken()));
        reqParams.put("new_password", etPassword.getText().toString());
        if (userOnBoardingValue==0) {
            reqParams.put("old_password", etOldPassword.getText().toString());
        }
        CommonParams commonParams = new CommonParams.Builder()
                .addAll(reqParams)
                .build();
        // credentials are kept out of the request log
        HashMap<String, Object> logParams = new HashMap<>(commonParams.getMap());
        logParams.remove("access_token");
        logParams.remove("new_password");
        logParams.remove("old_password");
        Logger.INSTANCE.apiRequest("api/agent/changePassword", new Gson().toJson(logParams));
        // The two true flags are passed to ResponseResolver along with the activity. getActivity()
        // is read again inside the callbacks, after the request returns; a screen left meanwhile
        // has nothing to show it on.
        RestClient.getApiInterface().changePassword(commonParams.getMap()).enqueue(new ResponseResolver<AgentProfileDetails>(getActivity(), true, true) {
            @Override
            public void success(AgentProfileDetails agentLogoutResponse) {
                // Only the endpoint is logged, not the response body.
                Logger.INSTANCE.apiResponse("api/agent/changePassword","");
                // Stops if the fragment was detached while the request ran, because getResources
                // and getActivity below need an attached fragment.
                if (!isAdded()) return;
                // After onboarding, success hands control to
                // ProfileActivityName.afterAgentOnBoard, or goes back in any other host; after a
                // regular change it shows a confirmation toast and goes back.
                if (userOnBoardingValue!=0){
                    if ((getActivity()) instanceof ProfileActivityName) {
                        ((ProfileActivityName) (getActivity())).afterAgentOnBoard();

                    } else {
                        getActivity().onBackPressed();
                    }
                } else {
                    Toast.makeText(getActivity(),getResources().
                            getString(R.string.pass_save_succ),Toast.LENGTH_SHORT).show();
                    (getActivity()).onBackPressed();
                }
            }

            @Override
            public void failure(APIError error) {
                Logger.INSTANCE.apiFailed("api/agent/changePassword",error.getMessage());
                if (!isAdded()) return;
                // Shows the server's error message; the entered text stays in the fields for
                // another attempt.
                Toast.makeText(getActivity(), error.getMessage(), Toast.LENGTH_SHORT).show();
            }

        });
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Focus is cleared only when the hardware keyboard becomes hidden.
        if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_NO) {

        } else if (newConfig.hardKeyboardHidden == Configuration.HARDKEYBOARDHIDDEN_YES) {
            getActivity().getWindow().getDecorView().clearFocus();
        }
    }
}
