/*
 * Renders one text input for a template field and adapts it to the field's data type. render
 * stores the field and sets the label and hint, then, depending on the type, changes the keyboard,
 * shows the country code row, or makes the box non-focusable so taps go to onClick. onClick opens
 * a date/time picker, a single-select dialog or a country picker, and their callbacks write the
 * choice into the box or the country code label. render has to run before any click because
 * onClick reads the stored field; getText and getCountryCode read the widgets afterwards.
 */
package com.example.yelomerchantappp.home.templateviews;

import android.app.Activity;
import android.app.Dialog;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.additionalInformation.callback.SingleSelectListener;
import com.example.yelomerchantappp.additionalInformation.views.DateTimePickerDialog;
import com.example.yelomerchantappp.additionalInformation.views.SingleSelectDialog;
import com.example.yelomerchantappp.countryCodePicker.adapter.CountryPickerAdapter;
import com.example.yelomerchantappp.countryCodePicker.dialog.CountrySelectionDailog;
import com.example.yelomerchantappp.countryCodePicker.model.Country;
import com.example.yelomerchantappp.home.model.checkoutTemplate.TemplateData;
import com.example.yelomerchantappp.plugin.MaterialEditText;

import java.util.Calendar;

public class TemplateTextView implements SingleSelectListener, View.OnClickListener {
    private Activity activity;
    private View view;
    public  MaterialEditText metText;
    private Dialog dialog;
    private DateTimePickerDialog dateTimePickerDialog;
    private Calendar myCalendar;
    private LinearLayout llCountryCode;
    private TextView tvCountryCode, tvCountryCodeLabel;
    /**
     * Set by render and read by onClick and setCountryCodeAndPhone.
     */
    private TemplateData customField;

    public TemplateTextView(Activity activity){
        this.activity=activity;
        LayoutInflater inflater=(LayoutInflater)activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        view=inflater.inflate(R.layout.profile_template_edit_text,null);
        init();
    }

    private void init(){
        tvCountryCode = view.findViewById(R.id.tvCountryCode);
        tvCountryCodeLabel=view.findViewById(R.id.tvCountryCodeLabel);
        llCountryCode = view.findViewById(R.id.llCountryCode);
        metText= view.findViewById(R.id.metDateCheckoutTemplate);
        dateTimePickerDialog=new DateTimePickerDialog(metText);
        setString();
    }

    private void setString(){

        tvCountryCodeLabel.setText(TextUtil.getString(tvCountryCode.getContext(), R.string.country_code));
    }

    public View render(TemplateData data){
        setClickListener();
        // Stored before the switch because the Telephone branch reads it through
        // setCountryCodeAndPhone.
        customField=data;
        metText.setFloatingLabelText(data.getDisplayName());
        metText.setHint(data.getDisplayName());
        String dataType=data.getDataType();
        // A switch on a String throws NullPointerException when the data type is null; any type
        // not listed keeps the default input.
        switch (dataType){
            case "Number":
                metText.setInputType(InputType.TYPE_CLASS_NUMBER);
                break;
            case "Single-Select":
                // With focus off, a tap still raises a click but opens no keyboard, so the value
                // can only come from the dialog that onClick opens.
                metText.setFocusable(false);
                break;

            case "Date":
            case "Date-Past":
            case "Date-Future":
                metText.setFocusable(false);
                break;

            case "Datetime-Past":
            case "Datetime-Future":
            case "Date-Time":
                metText.setFocusable(false);
                break;

            case "Telephone":
                // Fills the code label and phone box from the stored value before switching to a
                // phone keyboard and showing the code row.
                setCountryCodeAndPhone();
                metText.setInputType(InputType.TYPE_CLASS_PHONE);
                llCountryCode.setVisibility(View.VISIBLE);
                break;
        }
        return view;

    }

    private void setClickListener(){

        // Both listeners are set on every render; the country code row gets one even when it stays
        // hidden for non-telephone types.
        metText.setOnClickListener(this);
        llCountryCode.setOnClickListener(this);
    }

    public  String getText(){
       return metText.getText().toString();
    }

    public String getCountryCode(){

        return tvCountryCode.getText().toString();
    }

    @Override
    public void onSingleSelectClicked(String text) {
        metText.setText(text);
        SingleSelectDialog.dismissDialog();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.metDateCheckoutTemplate) {
            String dataType=customField.getDataType();
            // Each date variant passes its own flag triple to the picker; the first flag is true
            // only for Datetime-Past, Datetime-Future and Date-Time.
            switch (dataType) {
                case "Date":
                    dateTimePickerDialog.dateTimePicker(false, false,false);
                    break;
                case "Date-Past":
                    dateTimePickerDialog.dateTimePicker(false, true, false);
                    break;
                case "Date-Future":
                    dateTimePickerDialog.dateTimePicker(false, false, true);
                    break;

                case "Datetime-Past":
                    dateTimePickerDialog.dateTimePicker(true, true, false);
                    break;
                case "Datetime-Future":
                    dateTimePickerDialog.dateTimePicker(true, false, true);
                    break;
                case "Date-Time":
                    dateTimePickerDialog.dateTimePicker(true, false, false);
                    break;

                case "Single-Select":
                    dialog = SingleSelectDialog.getInstance(activity, customField.getAllowedValues(), customField.getDisplayName(), this);
                    dialog.show();
                    break;
            }
        } else if (id == R.id.llCountryCode) {
            // The listener writes the picked country's code into the label and closes the dialog
            // through its static dismiss.
            CountrySelectionDailog.getInstance(activity, new CountryPickerAdapter.OnCountrySelectedListener() {
                @Override
                public void onCountrySelected(Country country) {
                    tvCountryCode.setText(country.getCountryCode());
                    CountrySelectionDailog.dismissDialog();
                }
            }).show();
        }
    }

    private void setCountryCodeAndPhone() {
        // A null stored value is passed to the helper as an empty string.
        Utils.setCountryCodeAndCodeForProfileTemplate(Utils.getCountryList(activity), tvCountryCode, metText,customField.getValue() == null ? "" : customField.getValue().toString());
    }

}
