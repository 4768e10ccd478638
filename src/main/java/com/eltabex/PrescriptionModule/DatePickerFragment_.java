package com.eltabex.PrescriptionModule;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.fragment.app.DialogFragment;

import java.util.Calendar;

/**
 * Date picker of the e-form date fields. It opens on today unless a day, month (0-based) and year
 * were set, and reports the pick to the listener.
 */
public class DatePickerFragment_ extends DialogFragment {
    private DatePickerDialog.OnDateSetListener listener;
    private Long minDate;
    private int day;
    private int month;
    private int year;

    public void setListener(DatePickerDialog.OnDateSetListener listener) {
        this.listener = listener;
    }

    public void setMinDate(Long minDate) {
        this.minDate = minDate;
    }

    public void setDay(int day) {
        this.day = day;
    }

    public void setMonth(int month) {
        this.month = month;
    }

    public void setYear(int year) {
        this.year = year;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Calendar calendar = Calendar.getInstance();
        if (year > 0) {
            calendar.set(year, month, day);
        }
        DatePickerDialog dialog = new DatePickerDialog(requireActivity(), listener,
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        if (minDate != null) {
            dialog.getDatePicker().setMinDate(minDate);
        }
        return dialog;
    }
}
