package com.example.yelomerchantappp.additionalInformation.callback;

/**
 * The value picked in a SingleSelectDialog.
 */
public interface SingleSelectListener {

    /**
     * Called on every tap. The dialog stays open until dismissDialog is called.
     */
    void onSingleSelectClicked(String text);
}
