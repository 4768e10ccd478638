package com.eltabex.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date conversions between the server's UTC times ("2024-01-05T10:00:00.000Z") and local display.
 */
public class DateUtils {
    /**
     * The 'Z' is a literal, not a zone pattern. The zone comes from setTimeZone, which must be UTC
     * when reading or writing server times.
     */
    private static final String STANDARD_DATE_FORMAT_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private static DateUtils instance;

    public static synchronized DateUtils getInstance() {
        if (instance == null) {
            instance = new DateUtils();
        }
        return instance;
    }

    /**
     * A new format is made per call, so no SimpleDateFormat is shared between threads.
     * Locale.ENGLISH keeps month names and digits the same on every device.
     */
    private static SimpleDateFormat format(String pattern, TimeZone timeZone) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(timeZone);
        return format;
    }

    /**
     * The server time in local time, in the server's pattern; text that doesn't parse is given
     * back unchanged.
     */
    public String convertToLocal(String utcDate) {
        return convertToLocal(utcDate, STANDARD_DATE_FORMAT_TZ, STANDARD_DATE_FORMAT_TZ);
    }

    /**
     * Reads a UTC time in inputFormat and writes it in local time in outputFormat; text that
     * doesn't parse is given back unchanged.
     */
    public String convertToLocal(String utcDate, String inputFormat, String outputFormat) {
        if (TextUtils.isEmpty(utcDate)) {
            return utcDate;
        }
        try {
            // On a device at UTC+5:30, "2024-01-05T10:00:00.000Z" becomes
            // "2024-01-05T15:30:00.000Z". The 'Z' stays even though the time is now local.
            Date date = format(inputFormat, TimeZone.getTimeZone("UTC")).parse(utcDate);
            return format(outputFormat, TimeZone.getDefault()).format(date);
        } catch (ParseException e) {
            return utcDate;
        }
    }

    /**
     * The date as a UTC server time; startOfDay first moves it to 00:00 of its local day.
     */
    public String convertToUTC(Date date, boolean startOfDay) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        if (startOfDay) {
            // Midnight is taken in the device's zone: at UTC+5:30, 5 Jan 00:00 local is written as
            // "2024-01-04T18:30:00.000Z".
            calendar.set(Calendar.HOUR_OF_DAY, 0);
            calendar.set(Calendar.MINUTE, 0);
            calendar.set(Calendar.SECOND, 0);
            calendar.set(Calendar.MILLISECOND, 0);
        }
        return format(STANDARD_DATE_FORMAT_TZ, TimeZone.getTimeZone("UTC")).format(calendar.getTime());
    }

    /**
     * Date.toString() text (e.g. "Fri Jan 05 15:30:00 IST 2024") as a UTC server time.
     */
    public String convertToUTC(String dateText) throws ParseException {
        // The zone name inside the text fixes the instant; the device zone plays no part here.
        Date date = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH).parse(dateText);
        return format(STANDARD_DATE_FORMAT_TZ, TimeZone.getTimeZone("UTC")).format(date);
    }

    /**
     * A server time for a list: the local time of day when it is today, else the local date.
     */
    public String getTimeToDisplay(Context context, String utcDate) {
        Date date = utcToLocalTZ(utcDate);
        if (date == null) {
            return "";
        }
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        Calendar now = Calendar.getInstance();
        // Compares the local calendar day with the year included, so the same day last year is not
        // "today".
        boolean today = then.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                && then.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR);
        // hh is 12-hour, e.g. "03:30 PM"; other days read like "05 Jan, 2024".
        return getFormattedDate(date, today ? "hh:mm a" : "dd MMM, yyyy");
    }

    /**
     * The instant of a UTC server time, or null when there is none or it doesn't parse.
     */
    public static Date utcToLocalTZ(String utcDate) {
        if (TextUtils.isEmpty(utcDate)) {
            return null;
        }
        try {
            return format(STANDARD_DATE_FORMAT_TZ, TimeZone.getTimeZone("UTC")).parse(utcDate);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date in local time in the given pattern; "" for no date.
     */
    public static String getFormattedDate(Date date, String pattern) {
        return date == null ? "" : format(pattern, TimeZone.getDefault()).format(date);
    }

    /**
     * The date as a UTC server time.
     */
    public static String getFormattedDate(Date date) {
        return format(STANDARD_DATE_FORMAT_TZ, TimeZone.getTimeZone("UTC")).format(date);
    }
}
