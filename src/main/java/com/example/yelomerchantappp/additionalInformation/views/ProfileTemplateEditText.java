package com.example.yelomerchantappp.additionalInformation.views;

import android.app.Activity;
import android.view.View;

import com.example.yelomerchantappp.Utils.DateUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.home.model.checkoutTemplate.TemplateData;
import com.example.yelomerchantappp.home.templateviews.TemplateTextView;

/**
 * A number, e-mail, telephone, date or single-select field of the store's custom fields; the same
 * view as the checkout template's TemplateTextView (render, getText, getCountryCode). A store's
 * field already holds a value, which is shown for editing: dates in the form the view reads back.
 */
public class ProfileTemplateEditText extends TemplateTextView {

    public ProfileTemplateEditText(Activity activity) {
        super(activity);
    }

    @Override
    public View render(TemplateData data) {
        View view = super.render(data);
        // A null value is treated as empty, and the text that super.render set stays as it is.
        String value = data.getValue() == null ? "" : data.getValue().toString();
        // A telephone value is already split into country code and number by render.
        if (!value.isEmpty() && !data.getDataType().equals("Telephone")) {
            // The stored value uses STANDARD_DATE_FORMAT_TZ. It is turned into the form
            // DateTimePickerDialog writes, so reading the field back sees the same form after
            // editing.
            if (Utils.getIsDateTime(data.getDataType())) {
                value = DateUtil.displayDateTime(value, DateUtil.STANDARD_DATE_FORMAT_TZ, DateUtil.END_USER_DATE_FORMAT_12HOUR_FORMAT);
            } else if (Utils.getIsDate(data.getDataType())) {
                value = DateUtil.displayDateTime(value, DateUtil.STANDARD_DATE_FORMAT_TZ, DateUtil.DATE_FORMAT);
            }
            // Other data types are shown exactly as stored.
            metText.setText(value);
        }
        return view;
    }
}
