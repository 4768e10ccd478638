package com.example.yelomerchantappp.base.activity;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AppCompatActivity;

import com.example.yelomerchantappp.Utils.TextUtil;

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
        if (view == null) view = activity.getWindow().getDecorView();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    @Override
    public void onClick(View view) {
    }

    public void handlePushNotification(JSONObject pushData) throws JSONException {
    }
}
