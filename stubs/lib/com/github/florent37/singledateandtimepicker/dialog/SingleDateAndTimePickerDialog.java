package com.github.florent37.singledateandtimepicker.dialog;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * Stands in for SingleDateAndTimePickerDialog of the florent37 SingleDateAndTimePicker library
 * (served by no registry here), with the Builder calls the chat filter makes. It picks a day with
 * the framework's date picker, limited to the range, then the time with its time picker, and hands
 * the moment, kept inside the range, to the listener. The look options (title, curved, bottom
 * sheet, day format, minute step) change nothing here.
 */
public class SingleDateAndTimePickerDialog {

    public interface Listener {
        void onDateSelected(Date date);
    }

    public static class Builder {
        private final Context context;
        private Listener listener;
        private Date minDate;
        private Date maxDate;
        private Date defaultDate;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder title(String title) {
            return this;
        }

        public Builder curved() {
            return this;
        }

        public Builder bottomSheet() {
            return this;
        }

        public Builder setDayFormatter(SimpleDateFormat dayFormatter) {
            return this;
        }

        public Builder minutesStep(int minutesStep) {
            return this;
        }

        public Builder listener(Listener listener) {
            this.listener = listener;
            return this;
        }

        public Builder minDateRange(Date minDate) {
            this.minDate = minDate;
            return this;
        }

        public Builder maxDateRange(Date maxDate) {
            this.maxDate = maxDate;
            return this;
        }

        public Builder defaultDate(Date defaultDate) {
            this.defaultDate = defaultDate;
            return this;
        }

        public void display() {
            final Calendar picked = Calendar.getInstance();
            if (defaultDate != null) {
                picked.setTime(defaultDate);
            }
            DatePickerDialog datePicker = new DatePickerDialog(context, (view, year, month, day) -> {
                picked.set(year, month, day);
                new TimePickerDialog(context, (timeView, hour, minute) -> {
                    picked.set(Calendar.HOUR_OF_DAY, hour);
                    picked.set(Calendar.MINUTE, minute);
                    Date date = picked.getTime();
                    if (minDate != null && date.before(minDate)) {
                        date = minDate;
                    }
                    if (maxDate != null && date.after(maxDate)) {
                        date = maxDate;
                    }
                    if (listener != null) {
                        listener.onDateSelected(date);
                    }
                }, picked.get(Calendar.HOUR_OF_DAY), picked.get(Calendar.MINUTE), false).show();
            }, picked.get(Calendar.YEAR), picked.get(Calendar.MONTH), picked.get(Calendar.DAY_OF_MONTH));
            if (minDate != null) {
                datePicker.getDatePicker().setMinDate(minDate.getTime());
            }
            if (maxDate != null) {
                datePicker.getDatePicker().setMaxDate(maxDate.getTime());
            }
            datePicker.show();
        }
    }
}
