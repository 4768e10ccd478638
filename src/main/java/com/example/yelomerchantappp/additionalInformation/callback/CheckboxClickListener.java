package com.example.yelomerchantappp.additionalInformation.callback;

import java.util.ArrayList;

/**
 * A multi-select field changed: all its checked options, the field's label and its index in the
 * template list.
 */
public interface CheckboxClickListener {

    /**
     * The list holds every ticked option after the change, not only the option just tapped.
     */
    void onCheckboxClicked(ArrayList<String> stringArrayList, String label, int position);
}
