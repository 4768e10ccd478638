package com.example.yelomerchantappp.splash.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.example.yelomerchantappp.Utils.UserUtil;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.database.PushConstants;
import com.example.yelomerchantappp.home.activity.HomeActivity;
import com.example.yelomerchantappp.signUp.activity.SignUpActivity;

/**
 * The app's start, and where every logout lands: a stored session starts the chat and goes on to
 * the home screen (with a tapped push's data), no session to the login screen.
 */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent;
        // No stored login data means login. Only a stored session starts the chat.
        if (CommonData.getLoginResponseData() == null) {
            intent = new Intent(this, SignUpActivity.class);
        } else {
            UserUtil.startChat(this);
            intent = new Intent(this, HomeActivity.class);
            // Push data is forwarded only when the launching intent carries it, so a normal launch
            // adds no extra.
            if (getIntent().hasExtra(PushConstants.EXTRA_PUSH_DATA)) {
                intent.putExtra(PushConstants.EXTRA_PUSH_DATA, getIntent().getStringExtra(PushConstants.EXTRA_PUSH_DATA));
            }
        }
        startActivity(intent);
        // Finishes in every case, so back never returns to this screen.
        finish();
    }
}
