/*
 * onCreate reads both extras, binds the views, then asks CommonData whether the user is a manager
 * to pick which fields to fill and show. The save click asks the same question to pick the
 * request. Store mode fills from the MarketplaceSfData extra and resends its non-editable fields
 * so the update keeps them. Manager mode fills from the stored login and writes the saved values
 * back into it. The opener gets RESULT_OK either from a successful save or when
 * AdditionalInformationActivity reports RESULT_OK, which this screen passes on.
 */
package com.example.yelomerchantappp.profile.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.GlideUtil;
import com.example.yelomerchantappp.additionalInformation.AdditionalInformationActivity;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.plugin.MaterialEditText;
import com.example.yelomerchantappp.profile.activity.marketplaceSfDetail.MarketplaceSfData;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.google.gson.Gson;

import java.io.Serializable;

/**
 * Edits the store's details (EXTRA_MODEL_CLASS, sent with marketplace_edit_sf_detail) or, for a
 * manager (EXTRA_MODEL_CLASS_MANAGER, the manager's role), the manager's own details
 * (manager/editDetails). The store's custom fields open in AdditionalInformationActivity. A saved
 * change finishes with RESULT_OK, on which the home screen starts again.
 */
public class ProfileDetailActivity extends BaseActivity {

    public static final String EXTRA_MODEL_CLASS = "EXTRA_MODEL_CLASS";
    public static final String EXTRA_MODEL_CLASS_MANAGER = "EXTRA_MODEL_CLASS_MANAGER";
    /**
     * Matched in onActivityResult to pick out the result of the additional information screen.
     */
    private static final int REQUEST_CODE_ADDITIONAL_INFORMATION = 300;

    /**
     * Null when the extra is absent; each use here checks it or runs only when it is set.
     */
    private MarketplaceSfData data;
    /**
     * Kept untyped, since it is only ever serialized to JSON for the manager request.
     */
    private Serializable roleData;
    private MaterialEditText metStoreName, metFirstName, metLastName, metEmail, metPhone, metAddress;
    private Button btnAdditionalInformation, btnSave;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_detail);
        data = (MarketplaceSfData) getIntent().getSerializableExtra(EXTRA_MODEL_CLASS);
        roleData = getIntent().getSerializableExtra(EXTRA_MODEL_CLASS_MANAGER);
        init();
        // The mode follows the stored login, not which extra was passed.
        if (CommonData.isManager()) {
            setManagerData();
        } else {
            setStoreData();
        }
    }

    private void init() {
        ImageView ivBack = findViewById(R.id.ivBack);
        ((TextView) findViewById(R.id.tvHeader)).setText(getStrings(R.string.text_profile));
        metStoreName = findViewById(R.id.metStoreName);
        metFirstName = findViewById(R.id.metFirstName);
        metLastName = findViewById(R.id.metLastName);
        metEmail = findViewById(R.id.metEmail);
        metPhone = findViewById(R.id.metPhone);
        metAddress = findViewById(R.id.metAddress);
        btnAdditionalInformation = findViewById(R.id.btnAdditionalInformation);
        btnSave = findViewById(R.id.btnSave);
        btnAdditionalInformation.setText(getStrings(R.string.text_additional_information));
        btnSave.setText(getStrings(R.string.update));
        ivBack.setOnClickListener(this);
        btnAdditionalInformation.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    private void setStoreData() {
        // Without data the fields stay empty and no logo is requested.
        if (data != null) {
            metStoreName.setText(data.getStoreName());
            metFirstName.setText(data.getFirstName());
            metLastName.setText(data.getLastName());
            metEmail.setText(data.getEmail());
            metPhone.setText(data.getPhone());
            metAddress.setText(data.getCompanyAddress());
            // The same placeholder drawable stands in while the logo loads and when loading fails.
            new GlideUtil.GlideUtilBuilder((ImageView) findViewById(R.id.ivStoreLogo))
                    .setLoadItem(data.getLogo())
                    .setError(R.drawable.ic_image_placeholder)
                    .setPlaceholder(R.drawable.ic_image_placeholder)
                    .build();
        }
        // The custom fields come with the store's details, which the profile tab stored.
        boolean hasCustomFields = data != null && CommonData.getCustomeField() != null && CommonData.getCustomeField().size() > 0;
        // For example, data present with a stored list of size 0 hides the button; no data hides
        // it too.
        btnAdditionalInformation.setVisibility(hasCustomFields ? View.VISIBLE : View.GONE);
    }

    private void setManagerData() {
        // Dereferenced without a check, so manager mode needs a stored login.
        LoginData loginData = CommonData.getLoginResponseData();
        metFirstName.setText(loginData.getFirstName());
        metEmail.setText(loginData.getEmail());
        metPhone.setText(loginData.getPhone());
        // A manager edit sends only first name, email and phone, so the fields it does not send
        // are hidden.
        metStoreName.setVisibility(View.GONE);
        metLastName.setVisibility(View.GONE);
        metAddress.setVisibility(View.GONE);
        findViewById(R.id.ivStoreLogo).setVisibility(View.GONE);
        btnAdditionalInformation.setVisibility(View.GONE);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.btnAdditionalInformation:
                Intent intent = new Intent(this, AdditionalInformationActivity.class);
                // data is non-null here, since the button is only shown when it is set.
                intent.putExtra(AdditionalInformationActivity.EXTRA_MODEL_DATA, data);
                startActivityForResult(intent, REQUEST_CODE_ADDITIONAL_INFORMATION);
                break;
            case R.id.btnSave:
                hideKeyboard(this);
                // Same role check as onCreate, so the request matches the fields that were shown.
                if (CommonData.isManager()) {
                    apiHitToEditManagerDetails();
                } else {
                    apiHitToEditStoreDetails();
                }
                break;
        }
    }

    /**
     * Sends every store field, the edited ones with their new values.
     */
    private void apiHitToEditStoreDetails() {
        // Each of these two values fills two keys: store_name with display_store_name, and
        // first_name with name.
        String storeName = metStoreName.getText().toString().trim();
        String firstName = metFirstName.getText().toString().trim();
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("store_name", storeName)
                .add("display_store_name", storeName)
                .add("first_name", firstName)
                .add("name", firstName)
                .add("last_name", metLastName.getText().toString().trim())
                .add("email", metEmail.getText().toString().trim())
                .add("phone", metPhone.getText().toString().trim())
                .add("company_address", metAddress.getText().toString().trim());
        // Fields this screen cannot edit are resent from the loaded details, so the update does
        // not change them; without data they are left out of the form.
        if (data != null) {
            builder.add("display_address", data.getDisplayAddress())
                    .add("country_phone_code", data.getCountryPhoneCode())
                    .add("company_lattitude", data.getLatitude())
                    .add("company_longitude", data.getLongitude())
                    .add("city_id", data.getCityId())
                    .add("state_id", data.getStateId())
                    .add("country_id", data.getCountryId())
                    .add("logo", data.getLogo())
                    .add("banner_image", data.getBannerImage());
        }
        // No local copy of the store details is updated here, unlike the manager path.
        RestClient.getApiInterface(this).editSfDetail(builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // RESULT_OK goes back with no intent, so the caller receives no message.
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    /**
     * A manager's own details; the role comes back unchanged so the server keeps it.
     */
    private void apiHitToEditManagerDetails() {
        // Final so the success callback can write these same values into the stored login.
        final String firstName = metFirstName.getText().toString().trim();
        final String email = metEmail.getText().toString().trim();
        final String phone = metPhone.getText().toString().trim();
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        // The manager id comes from the stored login, not from the screen.
        builder.add("manager_id", CommonData.getLoginResponseData().getManagerId())
                .add("first_name", firstName)
                .add("email", email)
                .add("phone", phone);
        if (roleData != null) {
            // Gson turns the role object into a JSON string sent as one form field; without the
            // extra the field is omitted.
            builder.add("role_data", new Gson().toJson(roleData));
        }
        RestClient.getApiInterface(this).editManagerProfile(builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this, true, true) {
                    @Override
                    public void success(BaseModel baseModel) {
                        // The stored login changes only after the server accepts, so a failed save
                        // leaves it as it was. It is read again here rather than reused from the
                        // click.
                        LoginData loginData = CommonData.getLoginResponseData();
                        loginData.setFirstName(firstName);
                        loginData.setEmail(email);
                        loginData.setPhone(phone);
                        CommonData.saveLoginResponseData(loginData);
                        setResult(RESULT_OK);
                        finish();
                    }

                    @Override
                    public void failure(APIError error) {
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // A cancel or any other result keeps this screen open; RESULT_OK finishes it too and
        // passes the same result on to its own opener.
        if (requestCode == REQUEST_CODE_ADDITIONAL_INFORMATION && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }
}
