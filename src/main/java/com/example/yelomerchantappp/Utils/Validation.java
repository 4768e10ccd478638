/*
 * Checks form fields, setting a localized error on the MaterialEditText when a check fails and
 * returning whether the input passed.
 */
package com.example.yelomerchantappp.Utils;

import android.text.TextUtils;
import android.util.Patterns;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.orderDetails.model.orderDetails.CheckoutTemplate;
import com.example.yelomerchantappp.plugin.MaterialEditText;

import java.util.ArrayList;

public class Validation {

    /**
     * Trims before checking; the password overload does not, so spaces count toward its length.
     */
    public static boolean isValidEmail(MaterialEditText edEmail) {
        return isValidEmail(edEmail.getText().toString().trim(), edEmail);
    }

    public static boolean isValidPassword(MaterialEditText edPassword) {
        return isValidPassword(edPassword.getText().toString(), edPassword);
    }

    public static boolean isValidEmail(CharSequence target, MaterialEditText edEmail) {
        boolean isValid = !TextUtils.isEmpty(target) && Patterns.EMAIL_ADDRESS.matcher(target).matches();
        if (!isValid) {
            edEmail.setError(edEmail.getContext().getString(R.string.invalid_email_error));
        }
        return isValid;
    }

    /**
     * Empty and too-short input get different messages; 6 characters is the minimum, so "abc12"
     * fails.
     */
    public static boolean isValidPassword(String password, MaterialEditText edPassword) {
        if (password.isEmpty()) {
            edPassword.setError(edPassword.getContext().getString(R.string.invalid_password));
            return false;
        } else if (password.length() < 6) {
            edPassword.setError(edPassword.getContext().getString(R.string.invalid_password_length));
            return false;
        }
        return true;
    }

    /**
     * A null value or one whose toString() is empty counts as empty; an out-of-range position
     * throws IndexOutOfBoundsException.
     */
    public static boolean getIsValueEmpty(
            ArrayList<CheckoutTemplate> checkoutTemplateArrayList, int position) {
        return checkoutTemplateArrayList.get(position).getValue() == null || checkoutTemplateArrayList.get(position).getValue().toString().isEmpty();
    }

}
