/*
 * An activity form that creates a saved address for a customer or edits one that already exists,
 * then returns RESULT_OK and finishes once the server reports success. The intent extras decide
 * the mode: a FavLocation under EXTRA_CUSTOMER_DATA fills in the form and sends the submit to the
 * edit request, and otherwise the add request is used. The address text and coordinates come back
 * from PlaceSearchActivity through onActivityResult with request code 1001, and the country code
 * comes from CountrySelectionDailog. Fields carry the state shared by the prefill, the pickers,
 * the radio buttons and the two request builders.
 */
package com.example.yelomerchantappp.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.Utils.Validation;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.countryCodePicker.adapter.CountryPickerAdapter;
import com.example.yelomerchantappp.countryCodePicker.dialog.CountrySelectionDailog;
import com.example.yelomerchantappp.countryCodePicker.model.Country;
import com.example.yelomerchantappp.customerNameSearch.model.CustomerData;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.model.customerAddress.FavLocation;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.placeapi.Location;
import com.example.yelomerchantappp.placeapi.PlaceSearchActivity;
import com.example.yelomerchantappp.plugin.Log;
import com.example.yelomerchantappp.plugin.MaterialEditText;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class AddCustomerAddress extends BaseActivity {

    /**
     * Under this key the intent carries a FavLocation, the saved address to edit.
     */
    public static final String EXTRA_CUSTOMER_DATA = "EXTRA_CUSTOMER_DATA";
    /**
     * Under this key the intent carries a CustomerData object, and its vendor id is read from it.
     */
    public static final String VENDOR_ID = "VENDOR_ID";

    private Button btnAddAddress;
    private ImageView ivBack;
    private LinearLayout rlCountryCode;
    private TextView tvCountryCode, tvAddressLabel, tvHeader, tvCountryCodeLabel;
    private MaterialEditText metPhoneNumber, metAddress, metApartment, metPostalCode, metLandMark, metEmail, metName;
    private RadioButton rbWork, rbHome, rbOthers;
    private CustomerData customerData;
    private String customerName;
    private String customerEmail;
    private String customerPhone;
    /**
     * A non-null value means edit mode. It is read by setData, by setCountryCodeAndPhone, by the
     * submit branch and for fav_id in the edit request.
     */
    private FavLocation location;
    /**
     * Coordinates are kept as strings. They come from the location being edited or from the place
     * picker, and in add mode they stay null until a place is picked.
     */
    private String companyLatitude;
    private String companyLongitude;
    /**
     * 0 is home, 1 is work and 2 is others. setData and onRadioClicked use the same mapping, and
     * the default of 0 matches the Home button checked in add mode.
     */
    private int locType = 0;
    /**
     * Sent as customer_id in both requests. If both extras are present, the FavLocation value wins
     * because it is read second.
     */
    private int vendorId;



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful result that carries data is handled, so a cancelled place search
        // leaves the form as it was.
        if (resultCode == RESULT_OK && data != null) {

            if (requestCode == 1001) {

        // The address text and the coordinates are checked separately, so a result can update one
        // without the other.
        if (data.hasExtra("data1")) {
                String complete_address = data.getExtras().getString("data1");
                metAddress.setText(complete_address);
            }
                if (data.getExtras().containsKey(Location.class.getName())) {

                    Location location = data.getExtras().getParcelable(Location.class.getName());

                    // Double.toString keeps the full decimal form; for example, a latitude of 12.5
                    // becomes "12.5".
                    companyLatitude=Double.toString(location.getLatLng().latitude);
                    companyLongitude=Double.toString(location.getLatLng().longitude);
                    Log.d("===latlng",""+location.getLatLng().longitude);

                }
            }
            }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_customer_address2);
        // Views must be found before the intent extras are read, because setData and the Home
        // default write to them.
        init();
        getIntentExtra();
    }

    private void getIntentExtra() {
        if (getIntent().hasExtra(VENDOR_ID)) {
            customerData = (CustomerData) getIntent().getSerializableExtra(VENDOR_ID);
            vendorId = customerData.getVendorId();
            customerName = customerData.getName();
            customerEmail = customerData.getEmail();
            customerPhone = customerData.getPhoneNo();
        }
        if (getIntent().hasExtra(EXTRA_CUSTOMER_DATA)) {

            location = (FavLocation) getIntent().getSerializableExtra(EXTRA_CUSTOMER_DATA);
            vendorId = location.getVendorId();
            companyLatitude=String.valueOf(location.getLatitude());
            companyLongitude=String.valueOf(location.getLongitude());

        }
        // Edit mode fills the form from the saved location; add mode only checks Home, to match
        // the default locType of 0.
        if (location != null) {
            setData();
        }
        else
        {
            rbHome.setChecked(true);
        }

    }

    private void init() {
        btnAddAddress = findViewById(R.id.btnAddAddress);
        tvAddressLabel = findViewById(R.id.tvAddressLabel);
        rbOthers = findViewById(R.id.rbOthers);
        rbWork = findViewById(R.id.rbWork);
        rbHome = findViewById(R.id.rbHome);
        metEmail = findViewById(R.id.metEmail);
        tvHeader = findViewById(R.id.tvHeader);
        ivBack = findViewById(R.id.ivBack);
        rlCountryCode = findViewById(R.id.rlCountryCode);
        tvCountryCode = findViewById(R.id.tvCountryCode);
        tvCountryCodeLabel = findViewById(R.id.tvCountryCodeLabel);
        metName = findViewById(R.id.metName);
        metPhoneNumber = findViewById(R.id.metPhoneNumber);
        metAddress = findViewById(R.id.metAddress);
        metApartment = findViewById(R.id.metApartment);
        metPostalCode = findViewById(R.id.metPostalCode);
        metLandMark = findViewById(R.id.metLandMark);
        ivBack.setVisibility(View.VISIBLE);
        tvHeader.setVisibility(View.VISIBLE);
        setString();
        setOnClickListeners();

    }

    private void setData() {
        metEmail.setText(location.getEmail());
        metName.setText(location.getName());
        metAddress.setText(location.getAddress());
        metPostalCode.setText(location.getPostalCode());
        metApartment.setText(String.valueOf(location.getHouse()));
        // Splits the stored phone number into the country code label and the local number field.
        setCountryCodeAndPhone(Utils.getCountryList(this), tvCountryCode, metPhoneNumber);

        metLandMark.setText(location.getLandmark());
        // A locType outside 0 to 2 leaves every radio button unchecked.
        locType = location.getLocType();
        switch (location.getLocType()) {
            case 0:
                rbHome.setChecked(true);
                break;
            case 1:
                rbWork.setChecked(true);
                break;

            case 2:
                rbOthers.setChecked(true);
                break;
        }
    }

    private void setOnClickListeners() {
        // The activity is itself the click listener for all four views, and onClick tells them
        // apart by view id.
        ivBack.setOnClickListener(this);
        btnAddAddress.setOnClickListener(this);
        rlCountryCode.setOnClickListener(this);
        metAddress.setOnClickListener(this);

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.metAddress:

                // The picked address comes back in onActivityResult under the same code, 1001.
                Intent intent = new Intent(this, PlaceSearchActivity.class);
                startActivityForResult(intent, 1001);

                break;
            case R.id.btnAddAddress:

                // Nothing is sent unless validation passes, and the request is chosen by whether a
                // location was received at start.
                if (isValidDetails()) {
                    if (location != null)
                        apiHitToEditAddress();
                    else
                        apiHitToAddAddress();
                }


                break;

            case R.id.rlCountryCode:
                CountrySelectionDailog.getInstance(this, new CountryPickerAdapter.OnCountrySelectedListener() {
                    @Override
                    public void onCountrySelected(Country country) {

                        // The chosen code is later put in front of the local number in both
                        // requests; the picker is closed through its static dismiss.
                        tvCountryCode.setText(country.getCountryCode());
                        CountrySelectionDailog.dismissDialog();
                    }
                }).show();
                break;
        }
    }

    private void setString() {
        tvHeader.setText(getStrings(R.string.text_add_address));
        // Each label gets a trailing colon only if its string has none yet; for example, "Country
        // Code" becomes "Country Code:", while "Country Code:" stays unchanged.
        if (getStrings(R.string.country_code).contains(":")) {
            tvCountryCodeLabel.setText(getStrings(R.string.country_code));

        } else {
            tvCountryCodeLabel.setText(getStrings(R.string.country_code) + ":");

        }

        if (getStrings(R.string.label_phone_number).contains(":")) {
            // The phone label also has its periods removed; for example, "Phone No." has no colon,
            // so it becomes "Phone No:".
            metPhoneNumber.setFloatingLabelText(getStrings(R.string.label_phone_number).replace(".", ""));
            metPhoneNumber.setHint(getStrings(R.string.label_phone_number).replace(".", ""));
        } else {
            metPhoneNumber.setFloatingLabelText(getStrings(R.string.label_phone_number).replace(".", "") + ":");
            metPhoneNumber.setHint(getStrings(R.string.label_phone_number).replace(".", "") + ":");
        }
        if (getStrings(R.string.email_id).contains(":")) {

            metEmail.setFloatingLabelText(getStrings(R.string.email_id));
            metEmail.setHint(getStrings(R.string.email_id));
        } else {
            metEmail.setFloatingLabelText(getStrings(R.string.email_id) + ":");
            metEmail.setHint(getStrings(R.string.email_id) + ":");
        }
        if (getStrings(R.string.address_label).contains(":")) {
            metAddress.setFloatingLabelText(getStrings(R.string.address_label));
            metAddress.setHint(getStrings(R.string.address_label));
        } else {
            metAddress.setFloatingLabelText(getStrings(R.string.address_label) + ":");
            metAddress.setHint(getStrings(R.string.address_label) + ":");
        }

        if (getStrings(R.string.label_name).contains(":")) {
            metName.setFloatingLabelText(getStrings(R.string.label_name));
            metName.setHint(getStrings(R.string.label_name));
        } else {
            metName.setFloatingLabelText(getStrings(R.string.label_name) + ":");
            metName.setHint(getStrings(R.string.label_name) + ":");
        }

        btnAddAddress.setText(getStrings(R.string.text_add));

        metApartment.setHint(getStrings(R.string.text_aprtment_no));
        metApartment.setFloatingLabelText(getStrings(R.string.text_aprtment_no));

        metLandMark.setHint(getStrings(R.string.text_land_mark));
        metLandMark.setFloatingLabelText(getStrings(R.string.text_land_mark));

        metPostalCode.setHint(getStrings(R.string.text_postal_code));
        metPostalCode.setFloatingLabelText(getStrings(R.string.text_postal_code));

        tvAddressLabel.setText(getStrings(R.string.text_label_for_address));

        rbHome.setText(getStrings(R.string.text_home));
        rbWork.setText(getStrings(R.string.text_work));
        rbOthers.setText(getStrings(R.string.text_others));
    }

    @Override
    public void onBackPressed() {
        // An empty intent with RESULT_CANCELED lets the caller tell that nothing was saved.
        setResult(RESULT_CANCELED, new Intent());
        finish();
    }

    /**
     * Not registered in setOnClickListeners. It clears the other two buttons and sets locType to
     * the tapped one, using the same 0, 1 and 2 mapping as setData.
     */
    public void onRadioClicked(View view) {
        switch (view.getId()) {
            case R.id.rbHome:
                rbWork.setChecked(false);
                rbOthers.setChecked(false);
                locType = 0;
                break;

            case R.id.rbWork:
                rbHome.setChecked(false);
                rbOthers.setChecked(false);
                locType = 1;
                break;

            case R.id.rbOthers:
                rbWork.setChecked(false);
                rbHome.setChecked(false);
                locType = 2;
                break;
        }
    }private boolean isValidDetails() {

        // The email must be valid and non-empty, and the name and phone are checked by TextUtil
        // helpers that also receive the field. Because && short-circuits, the first failing check
        // stops the rest; for example, a bad email means the name is not checked.
        return Validation.isValidEmail(metEmail) && !TextUtil.isEmpty(metEmail.getText().toString())
                && TextUtil.isValidName(metName.getText().toString(), metName)
                && TextUtil.isValidePhone(metPhoneNumber.getText().toString(),metPhoneNumber);


    }

    /**
     * The first country whose code appears anywhere in the stored phone number wins. That code is
     * removed from the number, and the rest is shown as the local part. For example, "+91 98765"
     * becomes "+91" and "98765", if "+91" comes first in the list. A number that holds no code is
     * shown as it is.
     */
    public void setCountryCodeAndPhone(ArrayList<Country> countries, TextView tvCountryCode, MaterialEditText metPhoneNumber) {
        String contry;
        metPhoneNumber.setText(location.getPhoneNo());
        for (int i = 0; i < countries.size(); i++) {

            if (location.getPhoneNo().contains(countries.get(i).getCountryCode())) {
                contry = countries.get(i).getCountryCode();

                // replace removes every occurrence of the matched code from the number, not only a
                // leading one.
                String phone = location.getPhoneNo().replace(contry, "");
                tvCountryCode.setText(countries.get(i).getCountryCode());
                metPhoneNumber.setText(phone.trim());
                break;
            }
        }
    }

    /**
     * The add request uses vendorId as customer_id, and sends the phone number as the edit request
     * does. Latitude and longitude can be null if no place was picked.
     */
    private void apiHitToAddAddress() {
        CommonParams.Builder params = new CommonParams.Builder();
                // The phone number is sent as the shown country code followed by the local number,
                // as in the edit request.
                params.add("access_token", CommonData.getAccessToken())
                .add("address", metAddress.getText().toString())
                .add("customer_id", vendorId)
                .add("email", metEmail.getText().toString())
                .add("phone_no", tvCountryCode.getText().toString() + metPhoneNumber.getText().toString())
                .add("name", metName.getText().toString())
                .add("loc_type", locType)
                .add("landmark", metLandMark.getText().toString())
                .add("house_no", metApartment.getText().toString())
                .add("postal_code", metPostalCode.getText().toString())
                .add("latitude", companyLatitude)
                .add("longitude", companyLongitude);

        RestClient.getApiInterface(this).addAddress(params.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {

                Intent intent = new Intent();
                // On success the caller receives RESULT_OK with an empty intent; the failure
                // handler is empty, so on an error the activity stays open with the form
                // unchanged.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void failure(APIError error) {

            }
        });

    }

    private void apiHitToEditAddress() {
        JSONObject object = new JSONObject();
        try {
            // The edited fields go to the server as one nested JSON object under edit_body, while
            // customer_id and fav_id identify the record.
            object.put("address", metAddress.getText().toString())
                    .put("email", metEmail.getText().toString())
                    .put("phone_no", tvCountryCode.getText().toString() + metPhoneNumber.getText().toString())
                    .put("latitude", companyLatitude)
                    .put("longitude", companyLongitude)
                    .put("loc_type", locType)
                    .put("postal_code", metPostalCode.getText().toString())
                    .put("house_no", metApartment.getText().toString())
                    .put("landmark", metLandMark.getText().toString())
                    .put("name", metName.getText().toString());
        } catch (JSONException e) {
            // If a put throws, the request is still sent with whatever fields were added before
            // it.
            e.printStackTrace();
        }
        CommonParams.Builder params = new CommonParams.Builder();
        params.add("access_token", CommonData.getAccessToken())
                .add("customer_id", vendorId)
                .add("edit_body", object)
                .add("fav_id", location.getFavId());

        RestClient.getApiInterface(this).editAddress(params.build().getMap()).enqueue(new ResponseResolver<BaseModel>(this, true, true) {
            @Override
            public void success(BaseModel baseModel) {

                Intent intent = new Intent();
                // As with adding, success returns RESULT_OK and closes the form, and a failure
                // leaves it open.
                setResult(RESULT_OK, intent);
                finish();
            }

            @Override
            public void failure(APIError error) {

            }
        });

    }


}
