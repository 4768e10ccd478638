/*
 * Builds a dialog that holds a country list and a search field. The countries are loaded once from
 * Utils.getCountryList, and that full list is filtered on every edit. getInstance only builds the
 * dialog and stores it in a static field; the caller must show it. dismissDialog closes whichever
 * dialog was built last.
 */
package com.example.yelomerchantappp.countryCodePicker.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.countryCodePicker.adapter.CountryPickerAdapter;
import com.example.yelomerchantappp.countryCodePicker.model.Country;

import java.util.ArrayList;

/**
 * Dialog to pick a country's dialling code, with a search over names and codes. The caller
 * closes it from its listener through dismissDialog.
 */
public class CountrySelectionDailog {

    /**
     * The dialog made last by getInstance, which dismissDialog closes.
     */
    private static Dialog dialog;

    public static Dialog getInstance(Activity activity, CountryPickerAdapter.OnCountrySelectedListener listener) {
        // Each call replaces the stored dialog, so dismissDialog can no longer reach one built
        // earlier.
        dialog = new Dialog(activity);
        dialog.setContentView(R.layout.dialog_country_picker);
        final ArrayList<Country> countries = Utils.getCountryList(activity);
        final CountryPickerAdapter adapter = new CountryPickerAdapter(countries, listener);
        RecyclerView rvCountry = dialog.findViewById(R.id.rvCountry);
        rvCountry.setLayoutManager(new LinearLayoutManager(activity));
        rvCountry.setAdapter(adapter);
        EditText etSearchCountry = dialog.findViewById(R.id.etSearchCountry);
        etSearchCountry.setHint(TextUtil.getString(activity, R.string.text_search));
        etSearchCountry.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Filtering always starts from the full list, so deleting text widens the result
                // again. An empty search matches every country, because contains is true for an
                // empty text.
                String text = s.toString().trim().toLowerCase();
                ArrayList<Country> matching = new ArrayList<>();
                for (Country country : countries) {
                    // Names are compared in lower case, while codes are matched as stored; for
                    // example, "91" finds any code containing 91.
                    if (country.getCountryName().toLowerCase().contains(text) || country.getCountryCode().contains(text)) {
                        matching.add(country);
                    }
                }
                adapter.setCountryList(matching);
            }
        });
        return dialog;
    }

    public static void dismissDialog() {
        // Before the first getInstance call there is no dialog, and nothing happens.
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
