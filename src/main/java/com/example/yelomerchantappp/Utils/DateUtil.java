/*
 * Converts date strings between backend formats and what the user sees, using SimpleDateFormat
 * patterns kept as constants here. The displayLocal methods read input as UTC and write it in the
 * device zone, while displayDateTime reads input in the device zone with no shift. Overloads
 * without an output pattern build one from the logged-in user's settings in CommonData, 12-hour
 * for TIME_FORMAT_12_HOURS and 24-hour otherwise, so they need login data to be present. Parse
 * failures are logged and mostly replaced by the current time instead of being thrown.
 */
package com.example.yelomerchantappp.Utils;

import com.example.yelomerchantappp.database.CommonData;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class DateUtil {
    public static final String DATE_FORMAT = "dd MMM yyyy";
    public static final String BACKEND_ORDER_DATETIME_FORMAT = "yyyy-MM-dd hh:mm";
    public static final String STANDARD_DATE_FORMAT_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";

    public final static String DATE_FORMAT_1 = "dd MMM yyyy hh:mm";
    public final static String DATE_FORMAT_2 = "MMMM dd yyyy hh:mm";
    public final static String DATE_FORMAT_3 = "MM/dd/yyyy hh:mm a";
    public final static String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";

    public final static String END_USER_DATE_FORMAT_12HOUR_FORMAT = "dd MMM yyyy, hh:mm a";
    public final static String END_USER_DATE_FORMAT_24HOUR_FORMAT = "dd MMM yyyy, HH:mm";

    public final static int TIME_FORMAT_12_HOURS = 1;
    public final static int TIME_FORMAT_24_HOURS = 2;

    public static int getTimeZone() {
        Date date1 = new Date();
        // Returns the device zone's offset in minutes with the sign flipped, so zones east of UTC
        // give negative numbers: at UTC+5:30 the offset of 19,800,000 ms becomes 330 minutes and
        // then -330.
        int offset = TimeZone.getDefault().getOffset(date1.getTime()) / 1000 / 60 * -1;
        return offset;
    }

    public static String displayLocalDate(String dateString) {
        return displayLocalDateTime(dateString, STANDARD_DATE_FORMAT_TZ, DATE_FORMAT);
    }

    public static String displayLocalDateTime(String dateString) {
        return displayLocalDateTime(dateString, STANDARD_DATE_FORMAT_TZ);
    }

    public static String displayLocalDateTime(String dateString, String format) {
        // The output pattern is the user's date format plus a time part with no space after the
        // comma: a date format of dd/MM/yyyy with 12-hour time gives dd/MM/yyyy,hh:mm a.
        if(CommonData.getLoginResponseData().getTimeFormat() == TIME_FORMAT_12_HOURS) {
            return displayLocalDateTime(dateString, format, (CommonData.getLoginResponseData().getDateFormat()) + ",hh:mm a");
        }
        else {
            return displayLocalDateTime(dateString, format, (CommonData.getLoginResponseData().getDateFormat()) + ",HH:mm");
        }
    }

    public static String displayLocalDateTime(String dateString, String inputformat, String outputformat) {
        DateFormat input = new SimpleDateFormat(inputformat);
        // Reading the input as UTC and writing it in the default zone shifts the clock time: 10:00
        // in the input shows as 15:30 on a device at UTC+5:30.
        input.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date;
        try {
            // A string that does not match the input pattern makes the result show the current
            // time instead of failing.
            date = input.parse(dateString);
        } catch (ParseException e) {
            date = new Date();
            e.printStackTrace();
        }

        DateFormat output = new SimpleDateFormat(outputformat);
        output.setTimeZone(TimeZone.getDefault());
        return output.format(date);
    }

    public static String displayDateTime(String dateString, String inputformat) {
        if(CommonData.getLoginResponseData().getTimeFormat() == TIME_FORMAT_12_HOURS) {
            return displayDateTime(dateString, inputformat, "dd MMM yyyy, hh:mm a");
        }
        else {
            return displayDateTime(dateString, inputformat, "dd MMM yyyy, HH:mm");
        }
    }

    public static String displayDateTime(String dateString, String inputformat, String outputformat) {
        // The input zone is left at the device default, so unlike displayLocalDateTime the
        // wall-clock time is shown unshifted.
        DateFormat input = new SimpleDateFormat(inputformat);

        Date date;
        try {
            date = input.parse(dateString);
        } catch (ParseException e) {
            date = new Date();
            e.printStackTrace();
        }

        DateFormat output = new SimpleDateFormat(outputformat);
        output.setTimeZone(TimeZone.getDefault());
        return output.format(date);
    }

    public static String localToGMT(String dateString) {
        String format = "yyyy-MM-dd HH:mm";
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // The input is read in the device zone.
        sdf.setTimeZone(TimeZone.getDefault());
        Date date = new Date();
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // Shows the current time when parsing fails.
        SimpleDateFormat gmt = new SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.US);
        // The output spells out the zone, so the same instant always reads as GMT whatever the
        // device zone is.
        gmt.setTimeZone(TimeZone.getTimeZone("GMT"));
        return gmt.format(date);
    }

    private static SimpleDateFormat timestampformat = new SimpleDateFormat(END_USER_DATE_FORMAT_12HOUR_FORMAT);
    private static SimpleDateFormat sdftimeformat = new SimpleDateFormat(STANDARD_DATE_FORMAT_TZ);
    private static SimpleDateFormat getSdftimeformat() {
        return sdftimeformat;
    }

    /**
     * Reparses a string in the given pattern and writes it in STANDARD_DATE_FORMAT_TZ through the
     * shared static formatter; when parsing fails date stays null and null is passed to format.
     */
    public static String timeStampConvertToTime(String dateString, String inputformat) {
        SimpleDateFormat sdf = new SimpleDateFormat(inputformat);
        Date date = null;
        try {
            date = sdf.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return getSdftimeformat().format(date);
    }

    /**
     * Formats the current moment with the caller's pattern in the device's default zone and
     * locale.
     */
    public static String getCurrentDate(String format) {
        Date date = Calendar.getInstance().getTime();
        SimpleDateFormat dateFormat = new SimpleDateFormat(format);
        return dateFormat.format(date);
    }
}
