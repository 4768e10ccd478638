/*
 * Checks EditText fields one at a time. Each check returns true when the field passes. On failure
 * it sets the error text on the field and moves focus there, so a caller that chains checks with
 * && stops at the first bad field and leaves focus on it.
 */
package com.eltabex.utils;

import android.content.Context;
import android.text.TextUtils;
import android.widget.EditText;

import com.eltabex.R;

/**
 * Field checks of the profile forms; a failed check puts its message on the field.
 */
public class ValidateClass {
    private static final int MIN_PASSWORD_LENGTH = 6;
    private final Context context;

    public ValidateClass(Context context) {
        this.context = context;
    }

    public boolean genericEmpty(EditText editText, String message) {
        // A value of only spaces counts as empty, because it is trimmed before the test.
        if (TextUtils.isEmpty(editText.getText().toString().trim())) {
            editText.setError(message);
            editText.requestFocus();
            return false;
        }
        return true;
    }

    public boolean checkPassword(EditText editText) {
        // The length is counted without trimming, so spaces count: "  abcd" has 6 characters and
        // passes.
        if (editText.getText().toString().length() < MIN_PASSWORD_LENGTH) {
            editText.setError(context.getString(R.string.invalid_password_length));
            editText.requestFocus();
            return false;
        }
        return true;
    }

    public boolean passwordMatch(EditText password, EditText confirmPassword) {
        // The comparison is exact and case-sensitive, and the error goes on the confirmation field
        // rather than the first one.
        if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
            confirmPassword.setError(context.getString(R.string.hippo_password_mismatch));
            confirmPassword.requestFocus();
            return false;
        }
        return true;
    }
}
