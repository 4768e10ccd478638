package com.example.yelomerchantappp.catalogue.listener;

import java.util.ArrayList;

/**
 * The taxes dialog was submitted: the ids of the ticked taxes and their names for display.
 */
public interface OnSubmitButtonClickedListener {
    /**
     * taxesId replaces any earlier pick; taxesName is only shown and never sent.
     */
    void onSubmitButtonClicked(ArrayList<Integer> taxesId, String taxesName);
}
