/*
 * On a click, the email and password fields are validated, then the login parameters are posted
 * through the merchant API. On success, the answer is converted to LoginData and handed to
 * UserUtil.onLogin. The next screen is then chosen by onboarding step and started as the only
 * activity of a fresh task.
 */
package com.example.yelomerchantappp.signUp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.DeviceUtil;
import com.example.yelomerchantappp.Utils.UserUtil;
import com.example.yelomerchantappp.Utils.Validation;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.activity.HomeActivity;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.plugin.MaterialEditText;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.example.yelomerchantappp.shareYourStore.ShareYourStoreActivity;

/**
 * The login screen: email and password. A store that has not finished onboarding goes on to its
 * last step, every other login to the home screen.
 */
public class SignUpActivity extends BaseActivity {

    /**
     * Steps below this count as unfinished. For example, step 5 goes to ShareYourStoreActivity,
     * and step 6 or higher goes to HomeActivity.
     */
    private static final int LAST_ONBOARDING_STEP = 6;
    private MaterialEditText etEmail, etPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // The checks short-circuit: a failed email check skips the password check, and login runs
        // only when both pass.
        if (view.getId() == R.id.btnLogin && Validation.isValidEmail(etEmail) && Validation.isValidPassword(etPassword)) {
            login();
        }
    }

    /**
     * The email is trimmed but the password is sent exactly as typed, spaces included.
     */
    private void login() {
        CommonParams.Builder builder = new CommonParams.Builder()
                .add("email", etEmail.getText().toString().trim())
                .add("password", etPassword.getText().toString())
                .add("device_token", CommonData.readDeviceToken())
                .add("version", 100)
                .add("device_name", DeviceUtil.getDeviceName())
                .add("device_type", "ANDROID")
                .add("device_version", DeviceUtil.getDeviceVersion())
                .add("app_version", 100)
                .add("language", CommonData.getLanguageCode());
        RestClient.getApiInterface(this).userLogin(builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The generic answer is converted into LoginData before anything reads it.
                        LoginData loginData = baseModel.toResponseModel(LoginData.class);
                        // This runs before the branch below, so the login is recorded whichever
                        // screen follows.
                        UserUtil.onLogin(SignUpActivity.this, loginData);
                        Intent intent;
                        if (loginData.getOnboardingStep() < LAST_ONBOARDING_STEP) {
                            intent = new Intent(SignUpActivity.this, ShareYourStoreActivity.class);
                            // The onboarding screen gets the access token as an explicit extra.
                            intent.putExtra("ACCESS_TOKEN", loginData.getAccessToken());
                        } else {
                            intent = new Intent(SignUpActivity.this, HomeActivity.class);
                        }
                        // Clearing the task removes the login screen and anything under it. Back
                        // from the next screen then leaves the app instead of returning here.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }

                    // A failed login does nothing here, so the screen stays as typed.
                    @Override
                    public void failure(APIError error) {
                    }
                });
    }
}
