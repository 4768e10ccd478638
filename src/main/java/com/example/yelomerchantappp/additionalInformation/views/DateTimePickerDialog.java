package com.example.yelomerchantappp.additionalInformation.views;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.widget.DatePicker;
import android.widget.TextView;
import android.widget.TimePicker;

import com.example.yelomerchantappp.Utils.DateUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;

/**
 * Picks a date, and with it a time, for the given text view and writes the choice there: a date as
 * "dd MMM yyyy", a date and time as "dd MMM yyyy, hh:mm a" (the forms the template screens read
 * back).
 */
public class DateTimePickerDialog {

    private final TextView textView;
    /**
     * This is an instance field, so a second pick through the same object starts from the previous
     * choice. A date-only pick keeps the hour and minute already in the calendar, but "dd MMM
     * yyyy" never shows them.
     */
    private final Calendar calendar = Calendar.getInstance();

    public DateTimePickerDialog(TextView textView) {
        this.textView = textView;
    }

    /**
     * Shows the date picker, then the time picker when withTime is set. pastOnly stops the date at
     * now, futureOnly starts it at now.
     */
    public void dateTimePicker(final boolean withTime, boolean pastOnly, boolean futureOnly) {
        DatePickerDialog datePickerDialog = new DatePickerDialog(textView.getContext(), new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                // Only the date fields are set here. The time picker that may follow starts from
                // the calendar's current hour and minute.
                calendar.set(year, month, dayOfMonth);
                if (withTime) {
                    timePicker();
                } else {
                    // The date-only form, for example "05 Mar 2024".
                    show(DateUtil.DATE_FORMAT);
                }
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        long now = System.currentTimeMillis();
        if (pastOnly) {
            datePickerDialog.getDatePicker().setMaxDate(now);
        }
        // pastOnly and futureOnly may both be set. The picker then allows only the current day.
        if (futureOnly) {
            datePickerDialog.getDatePicker().setMinDate(now - 1000);
        }
        datePickerDialog.show();
    }

    private void timePicker() {
        new TimePickerDialog(textView.getContext(), new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                calendar.set(Calendar.HOUR_OF_DAY, hourOfDay);
                calendar.set(Calendar.MINUTE, minute);
                // The 12-hour form, for example 14:30 on that date shows as "05 Mar 2024, 02:30
                // PM". The last argument, false, selects the 12-hour picker to match.
                show(DateUtil.END_USER_DATE_FORMAT_12HOUR_FORMAT);
            }
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), false).show();
    }

    private void show(String format) {
        textView.setText(new SimpleDateFormat(format).format(calendar.getTime()));
    }
}
