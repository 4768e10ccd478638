/*
 * Provides static text helpers for the merchant app. They cover server-overridable string lookup,
 * price rounding and formatting with a login-configured precision, digit normalization,
 * capitalization, form-field checks that report through setError or a snackbar, and a JSON
 * key/value rewrite. Terminology, server strings, precision and currency symbol are read lazily
 * from CommonData's login data and kept in static fields, so that data must already be stored when
 * a getter first runs.
 */
package com.example.yelomerchantappp.Utils;

import android.app.Activity;
import android.content.Context;
import android.widget.EditText;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.login.model.loginResponseModel.PaymentSetting;
import com.example.yelomerchantappp.login.model.loginResponseModel.Terminology;
import com.example.yelomerchantappp.plugin.MaterialEditText;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Static helpers for text, number formatting and form validation. The cached terminology, language
 * strings, precision and currency symbol stay set until cleared with the login data
 * (CommonData.clearData).
 */
public class TextUtil {
    /**
     * Inclusive character-count bounds used by isValidePhone: lengths 6 through 15 pass, counting
     * every character, not only digits.
     */
    public static final int PHONE_NO_LENGTH_MIN = 6;
    public static final int PHONE_NO_MAX_LENGTH_MIN = 15;
    /**
     * Null means not loaded yet, which makes the matching getter read CommonData again on its next
     * call.
     */
    private static Map<String, String> languageStrings;
    private static Terminology terminology;
    private static Integer decimalDisplayPricision;
    private static String currencySymbol;

    public static Terminology getTerminology() {
        if (terminology == null) {
            terminology = CommonData.getLoginResponseData().getTerminology();
        }
        return terminology;
    }

    /**
     * Unlike getTerminology, this reloads unconditionally and replaces any cached value.
     */
    public static void setTerminology() {
        terminology = CommonData.getLoginResponseData().getTerminology();
    }

    public static void clearTerminology() {
        terminology = null;
    }

    public static void setLanguageStrings() {
        languageStrings = CommonData.getLanguageStrings();
    }

    public static void clearLanguageStrings() {
        languageStrings = null;
    }

    public static void clearCurrency() {
        currencySymbol = null;
        decimalDisplayPricision = null;
    }

    public static String getCurrencySymbol() {
        // Only the first payment setting's symbol is used; with an empty list null is returned and
        // nothing is cached, so the next call checks again.
        if (currencySymbol == null && CommonData.getLoginResponseData().getPaymentSettings().size() > 0) {
            currencySymbol = ((PaymentSetting) CommonData.getLoginResponseData().getPaymentSettings().get(0))
                    .getSymbol();
        }
        return currencySymbol;
    }

    public static String getString(Context context, int id) {
        if (languageStrings == null) {
            languageStrings = CommonData.getLanguageStrings();
        }
        String str = "";
        if (context == null) return str;
        // The resource entry name (e.g. "text_ok" for R.string.text_ok) is the key into the server
        // map, so server strings must use the same names as the local resources.
        String key = context.getResources().getResourceEntryName(id);
        String fromServerStrings = languageStrings != null ? languageStrings.get(key) : "";
        // A missing map, missing key or empty server value all fall back to the bundled resource
        // string.
        str = isEmpty(fromServerStrings) ?
                context.getString(id) : fromServerStrings;
        return str;
    }

    public static int getDecimalDisplayPricision() {
        if (decimalDisplayPricision == null) {
            decimalDisplayPricision = CommonData.getLoginResponseData().getDecimalDisplayPrecisionPoint();
        }
        return decimalDisplayPricision;
    }

    /**
     * Rounds to the configured precision before formatting. Example with precision 2: "12.346"
     * gives 12.346 × 100 = 1234.6, rounded to 1235, then 12.35, shown as "12.35". A non-numeric
     * string throws NumberFormatException.
     */
    public static String getDoubleValue(String str) {
        Double purePrice = Double.parseDouble(arabicToDecimal(str));
        double no = Math.pow(10, getDecimalDisplayPricision());
        Double price = (double) (Math
                .round((purePrice * no))) / (no);
        return getDecimalFormatDisplay().format(price);
    }

    /**
     * Builds a fixed-digit pattern: precision 3 gives "0.000" and 0 gives "0". US symbols with '.'
     * keep the separator independent of the device locale.
     */
    public static DecimalFormat getDecimalFormatDisplay() {
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.US);
        String pattern = "0";
        if (getDecimalDisplayPricision() > 0) {
            pattern = "0.";
            for (int i = 0; i < getDecimalDisplayPricision(); i++) {
                pattern += "0";
            }
        }
        DecimalFormat decimalFormat = new DecimalFormat(pattern);
        symbols.setDecimalSeparator('.');
        decimalFormat.setDecimalFormatSymbols(symbols);
        return decimalFormat;
    }

    /**
     * Replaces each character in the two ten-character ranges with the ASCII digit at the same
     * offset, e.g. 0x0663 becomes '3'. All other characters pass through unchanged and the length
     * is kept.
     */
    public static String arabicToDecimal(String number) {
        char[] chars = new char[number.length()];
        for (int i = 0; i < number.length(); i++) {
            char ch = number.charAt(i);
            if (ch >= 0x0660 && ch <= 0x0669)
                ch -= 0x0660 - '0';
            else if (ch >= 0x06f0 && ch <= 0x06F9)
                ch -= 0x06f0 - '0';
            chars[i] = ch;
        }
        return new String(chars);
    }

    public static boolean isEmpty(String str) {
        return str == null || str.isEmpty();
    }

    public static String capitalize(String line) {
        if (TextUtil.isEmpty(line)) return line;
        StringBuilder capMatcher = new StringBuilder();
        // Uppercases the first letter at the start and after each whitespace; non-letters do not
        // clear the flag. Example: "1abc  dEF" becomes "1Abc  DEF", and later letters keep their
        // case.
        boolean capitalizeNext = true;
        for (char ch : line.toCharArray()) {
            if (capitalizeNext && Character.isLetter(ch)) {
                capMatcher.append(Character.toUpperCase(ch));
                capitalizeNext = false;
            } else {
                if (Character.isWhitespace(ch)) {
                    capitalizeNext = true;
                }
                capMatcher.append(ch);
            }
        }
        return capMatcher.toString();
    }

    public static boolean isValidName(String name, MaterialEditText edName) {
        if (name.isEmpty()) {
            edName.setError(edName.getContext().getString(R.string.invalid_name));
            return false;
        } else if (!validateLetters(name)) {
            edName.setError(edName.getContext().getString(R.string.invalid_name));
            return false;
        } else {
            return true;
        }
    }

    /**
     * find() accepts any run of letters anywhere, so "John3" passes while "123" and "" fail; the
     * optional dot does not change the result.
     */
    public static boolean validateLetters(String txt) {
        String regx = "[a-zA-Z]+\\.?";
        Pattern pattern = Pattern.compile(regx, Pattern.CASE_INSENSITIVE);
        Matcher matcher = pattern.matcher(txt);
        return matcher.find();
    }

    /**
     * Returns true on failure (empty text), the reverse sense of the isValid* methods, and sets
     * the caller-supplied error text.
     */
    public static boolean isEmptyField(String name, EditText editText, String error) {
        if (name.isEmpty()) {
            editText.setError(error);
            return true;
        }
        return false;
    }

    public static boolean isValidePhone(String phoneNo, MaterialEditText edPhone) {
        if (phoneNo.isEmpty()) {
            edPhone.setError(edPhone.getContext().getString(R.string.invalid_phone));
            return false;
        } else if (phoneNo.length() < PHONE_NO_LENGTH_MIN ||
                phoneNo.length() > PHONE_NO_MAX_LENGTH_MIN) {
            edPhone.setError(edPhone.getContext().getString(R.string.invalid_phone));
            return false;
        }
        return true;
    }

    public static boolean isValidCountryCode(String countryCode, Activity context) {
        // Reports through a snackbar on the activity rather than as a field error.
        if (countryCode.isEmpty()) {
            Utils.snackBar(context, context.getString(R.string.invalid_country_code));
            return false;
        }
        return true;
    }

    /**
     * Rewrites each entry in place. Values become their toString() with every "*p" replaced by a
     * space, and keys lose "*p" and surrounding whitespace, e.g. key " name*p" with 5 becomes
     * "name" with "5". The names are snapshotted first, so rewritten entries are not visited
     * again; an entry that fails is logged and skipped.
     */
    public static JSONObject removeSpaceJsonObject(JSONObject jsonObject) {
        JSONArray keys = jsonObject.names();
        for (int i = 0; i < keys.length(); i++) {
            try {
                String key = keys.get(i).toString();
                String value = jsonObject.get(key).toString();
                jsonObject.remove(key);
                String withoutSpaceValue = value.replace("*p", " ");
                key = key.contains("*p") ? key.replace("*p", "") : key;
                jsonObject.put(key.trim(), withoutSpaceValue);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return jsonObject;
    }
}
