package com.example.yelomerchantappp.home.callback;

import android.os.Bundle;

/**
 * Callback for the save button of AdminDescriptionDialog.
 */
public interface AdminDescriptionSaveListener {

    /**
     * The bundle holds USER_NAME, USER_EMAIL_ID, USER_PHONE_NUMBER, COUNTRY_SHORT_CODE and
     * DESCRIPTION.
     */
    void onSaveButtonClicked(Bundle bundle);
}
