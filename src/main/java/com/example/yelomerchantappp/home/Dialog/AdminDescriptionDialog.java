/*
 * getInstance only builds the dialog, and onCreate then inflates the layout, fills the floating
 * labels and prefills the fields. The country code text and countryShortCode are shared state:
 * onCreate sets them first, the country picker's callback replaces them, and the save branch of
 * onClick reads them. Saving runs the validators and builds a Bundle only when all three pass. The
 * context must be an Activity, because the constructor casts it.
 */
package com.example.yelomerchantappp.home.Dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.Utils.Validation;
import com.example.yelomerchantappp.countryCodePicker.adapter.CountryPickerAdapter;
import com.example.yelomerchantappp.countryCodePicker.dialog.CountrySelectionDailog;
import com.example.yelomerchantappp.countryCodePicker.model.Country;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.callback.AdminDescriptionSaveListener;
import com.example.yelomerchantappp.plugin.MaterialEditText;

import java.util.ArrayList;

/**
 * Dialog asking for a name, email, phone (with its country) and a description. With a bundle
 * (USER_NAME, USER_EMAIL_ID, USER_PHONE_NUMBER) it shows the logged-in user's own details filled
 * in; without one the fields start empty. Save hands the checked fields to the listener as
 * USER_NAME, USER_EMAIL_ID, USER_PHONE_NUMBER (country code followed by the number),
 * COUNTRY_SHORT_CODE and DESCRIPTION; the listener closes the dialog.
 */
public class AdminDescriptionDialog extends Dialog implements View.OnClickListener {

    private Activity activity;
    private AdminDescriptionSaveListener listener;
    private Bundle bundle;
    private MaterialEditText metName, metEmail, metPhoneNumber, metDescription;
    private TextView tvCountryCode;
    /**
     * The short code of the chosen country; the store's country until another is picked.
     */
    private String countryShortCode;

    private AdminDescriptionDialog(Context context, AdminDescriptionSaveListener listener, Bundle bundle) {
        super(context);
        // The cast throws ClassCastException for a non-Activity context; the Activity is later
        // passed to the country picker.
        activity = (Activity) context;
        this.listener = listener;
        this.bundle = bundle;
    }

    /**
     * The content is set in onCreate, so the caller may still request window features before
     * show().
     */
    public static Dialog getInstance(Context context, AdminDescriptionSaveListener listener, Bundle bundle) {
        return new AdminDescriptionDialog(context, listener, bundle);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_admin_description);
        metName = findViewById(R.id.metName);
        metEmail = findViewById(R.id.metEmail);
        metPhoneNumber = findViewById(R.id.metPhoneNumber);
        metDescription = findViewById(R.id.metDescription);
        tvCountryCode = findViewById(R.id.tvCountryCode);
        LinearLayout llCountryCode = findViewById(R.id.llCountryCode);
        Button btnSave = findViewById(R.id.btnSave);

        metName.setFloatingLabelText(TextUtil.getString(getContext(), R.string.label_name));
        metEmail.setFloatingLabelText(TextUtil.getString(getContext(), R.string.email_id));
        metPhoneNumber.setFloatingLabelText(TextUtil.getString(getContext(), R.string.label_phone_number));
        metDescription.setFloatingLabelText(TextUtil.getString(getContext(), R.string.text_enter_description));
        ((TextView) findViewById(R.id.tvCountryCodeLabel)).setText(TextUtil.getString(getContext(), R.string.country_code));
        btnSave.setText(TextUtil.getString(getContext(), R.string.save));

        // This is the default the save bundle carries when the user never opens the picker. It is
        // matched against each country's short code case-insensitively just below.
        countryShortCode = CommonData.getLoginResponseData().getCountryPhoneCode();
        ArrayList<Country> countries = Utils.getCountryList(getContext());
        if (bundle != null) {
            metName.setText(bundle.getString("USER_NAME"));
            metEmail.setText(bundle.getString("USER_EMAIL_ID"));
            // The bundle holds the logged-in user's phone, which this splits into code and number.
            Utils.setCountryCodeAndPhone(countries, tvCountryCode, metPhoneNumber);
        } else {
            // The loop does not stop at the first match, so if several countries share the short
            // code the last one's code is shown. If none match, the code text keeps its layout
            // default.
            for (Country country : countries) {
                if (country.getCountryShortCode().equalsIgnoreCase(countryShortCode)) {
                    tvCountryCode.setText(country.getCountryCode());
                }
            }
        }
        llCountryCode.setOnClickListener(this);
        btnSave.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.llCountryCode) {
            // Picking a country updates the displayed code and countryShortCode together, so the
            // saved phone prefix and COUNTRY_SHORT_CODE always describe the same country.
            CountrySelectionDailog.getInstance(activity, new CountryPickerAdapter.OnCountrySelectedListener() {
                @Override
                public void onCountrySelected(Country country) {
                    tvCountryCode.setText(country.getCountryCode());
                    countryShortCode = country.getCountryShortCode();
                    CountrySelectionDailog.dismissDialog();
                }
            }).show();
        } else if (view.getId() == R.id.btnSave) {
            // The && chain stops at the first failure: with an invalid name, the email and phone
            // validators are not called at all. The description is not validated and may be saved
            // empty.
            if (TextUtil.isValidName(metName.getText().toString().trim(), metName) && Validation.isValidEmail(metEmail)
                    && TextUtil.isValidePhone(metPhoneNumber.getText().toString().trim(), metPhoneNumber)) {
                Bundle details = new Bundle();
                details.putString("USER_NAME", metName.getText().toString().trim());
                details.putString("USER_EMAIL_ID", metEmail.getText().toString().trim());
                // The code text and the trimmed number are joined with no separator, so a code
                // shown as "+44" and a number "7700900123" give "+447700900123".
                details.putString("USER_PHONE_NUMBER", tvCountryCode.getText().toString() + metPhoneNumber.getText().toString().trim());
                details.putString("COUNTRY_SHORT_CODE", countryShortCode);
                details.putString("DESCRIPTION", metDescription.getText().toString().trim());
                // The dialog does not dismiss itself here; if the listener doesn't close it, it
                // stays open after a valid save.
                listener.onSaveButtonClicked(details);
            }
        }
    }
}
