package com.example.yelomerchantappp.home.callback;

import java.util.ArrayList;

/**
 * Callback for the submit button of MerchantListDialog.
 */
public interface OnSubmitButtonClickedListener {

    /**
     * Receives the user ids of the merchants checked in the dialog.
     */
    void onSubmitButtonClicked(ArrayList<Integer> merchantIdArrayList);
}
