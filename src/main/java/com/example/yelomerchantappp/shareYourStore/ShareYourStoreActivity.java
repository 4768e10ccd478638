/*
 * Final screen after store setup that logs in with an access token from the intent, records setup
 * step 6, and offers actions to visit the store site, share it or open the dashboard. onCreate
 * runs these in order: view setup, click wiring, the token login, then the step update, which
 * reads the accessToken field set by getIntentData. The login is asynchronous and fills domain and
 * the saved login data when it succeeds; the click actions check the saved login data first and do
 * nothing until it exists. Back opens the sign-up screen in a cleared task.
 */
package com.example.yelomerchantappp.shareYourStore;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.cardview.widget.CardView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.DeviceUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.UserUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.activity.HomeActivity;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.example.yelomerchantappp.signUp.activity.SignUpActivity;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;

public class ShareYourStoreActivity extends AppCompatActivity implements View.OnClickListener {
    private TextView tvHeader;
    private CardView cvWebsite, cvShare, cvOpenDashboard;
    private TextView tvCongratulations, tvMessage, tvVisitYourtWebsite, tvShare, tvOpenDashBoard;
    /**
     * Store URL with an https scheme, set only when the token login succeeds; null before that.
     */
    private String domain;
    /**
     * Token passed in the ACCESS_TOKEN extra; stays null when the extra is absent, and the step
     * update still sends it.
     */
    private String accessToken;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_your_store);
        init();
        setOnClickListner();
        // Must come before apiHitForUpdatingStep so accessToken is set for that request.
        getIntentData();
        apiHitForUpdatingStep();
    }

    private void getIntentData(){
        if(getIntent().hasExtra("ACCESS_TOKEN")){
            accessToken =  getIntent().getStringExtra("ACCESS_TOKEN");
            accessTokenLogin(accessToken);

        }
    }
    private void init() {
        tvHeader=findViewById(R.id.tvHeader);
        cvWebsite=findViewById(R.id.cvWebsite);
        cvOpenDashboard=findViewById(R.id.cvOpenDashboard);
        cvShare=findViewById(R.id.cvShare);

        tvCongratulations=findViewById(R.id.tvCongratulations);
        tvMessage=findViewById(R.id.tvMessage);
        tvVisitYourtWebsite=findViewById(R.id.tvVisitYourtWebsite);
        tvShare=findViewById(R.id.tvShare);
        tvOpenDashBoard=findViewById(R.id.tvOpenDashBoard);


        tvCongratulations.setText(TextUtil.getString(this,R.string.text_congratulations));
        tvMessage.setText(TextUtil.getString(this,R.string.text_we_have_setup_free_text));
        tvVisitYourtWebsite.setText(TextUtil.getString(this,R.string.text_visit_your_website));
        tvShare.setText(TextUtil.getString(this,R.string.text_share));
        tvOpenDashBoard.setText(TextUtil.getString(this,R.string.text_go_to_dashboard));

    }

    private void setOnClickListner(){
        cvWebsite.setOnClickListener(this);
        cvOpenDashboard.setOnClickListener(this);
        cvShare.setOnClickListener(this);

    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivBack:
                goBack();
                break;
            case R.id.cvWebsite:
                if (CommonData.getLoginResponseData()!=null){
                    {
                        startActivity(Utils.openLink(domain+"/en/?access_token_web="+ CommonData.getLoginResponseData().getCustomerInfo().getAppAccessToken()+"&vendor_id_web="+CommonData.getLoginResponseData().getCustomerInfo().getVendorId()));
                    }
                }
                break;
            case R.id.cvOpenDashboard:
                if (CommonData.getLoginResponseData()!=null){
                    // Starts home on top of this screen without clearing it.
                    navigateToHome();
                }
                break;
            case R.id.cvShare:
                if (CommonData.getLoginResponseData()!=null){
                    Intent sendIntent = new Intent();
                    sendIntent.setAction(Intent.ACTION_SEND);
                    // Shares the prefix text followed by the store URL as plain text through the
                    // system share picker.
                    sendIntent.putExtra(Intent.EXTRA_TEXT,TextUtil.getString(this,R.string.text_share_message_prefix)+domain);
                    sendIntent.setType("text/plain");
                    startActivity(sendIntent);
                }
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default finish so back always leads to sign-up instead of the previous
        // screen.
        goBack();
    }



    private void goBack() {
        Intent intent=new Intent(this,SignUpActivity.class);
        // NEW_TASK with CLEAR_TASK empties the current task, so this screen and anything below it
        // are removed.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK|Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
    }


    private void apiHitForUpdatingStep() {
        CommonParams.Builder builder = new CommonParams.Builder();
        JSONObject jsonObject = new JSONObject();
        try {
            // step_json sends {"page":"catalogue"} alongside step number 6.
            jsonObject.put("page","catalogue");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        builder.add("access_token", accessToken);
        builder.add("step", 6);
        builder.add("step_json", jsonObject);
        Call<BaseModel> callback = RestClient.getApiInterface(this).updatingSetp(builder.build().getMap());
        // Both callbacks are empty, so the outcome of the step update is not acted on.
        callback.enqueue(new ResponseResolver<BaseModel>(this, false,true) {
            @Override
            public void success(final BaseModel pojo) {

            }

            @Override
            public void failure(APIError error) {

            }
        });
    }


    private void accessTokenLogin(String accessToken) {
        // Sends the token with device details, the stored device token and language, and fixed
        // version values of 100.
        final CommonParams.Builder builder = new CommonParams.Builder()
                .add("access_token", accessToken)
                .add("device_token", CommonData.readDeviceToken())
                .add("version", 100)
                .add("device_name", DeviceUtil.getDeviceName())
                .add("device_type", "ANDROID")
                .add("device_version", DeviceUtil.getDeviceVersion())
                .add("app_version", 100)
                .add("language", CommonData.getLanguageCode());

        final Call<BaseModel> getLoginResponse = RestClient.getApiInterface(ShareYourStoreActivity.this).accessTokenLogin(builder.build().getMap());
        getLoginResponse.enqueue(new ResponseResolver<BaseModel>(ShareYourStoreActivity.this, true, true) {
            @Override
            public void success(BaseModel responseModel) {
               // Converts the generic response body to LoginData, then hands it to UserUtil and
               // saves it, which is what the click handlers test for.
               LoginData loginResponseModel = responseModel.toResponseModel(LoginData.class);
                UserUtil.onLogin(ShareYourStoreActivity.this, loginResponseModel);
                CommonData.saveLoginResponseData(loginResponseModel);
                domain=loginResponseModel.getDomainNames().get(0);
                if(!domain.contains("https://"))
                {
                    domain="https://"+domain;
                }
                // Language code and strings are replaced only when the response carries a
                // non-empty language.
                if (loginResponseModel.getLanguage() != null && !loginResponseModel.getLanguage().isEmpty()) {
                    CommonData.setLanguageCode(loginResponseModel.getLanguage());
                    CommonData.saveLanguageStrings(loginResponseModel.getLanguageData());
                }
            }
            @Override
            public void failure(APIError error) {
                // A failed token login clears the stored app data.
                CommonData.clearData();
            }
        });
    }

    private void navigateToHome() {
        startActivity(new Intent(this, HomeActivity.class));

    }
}
