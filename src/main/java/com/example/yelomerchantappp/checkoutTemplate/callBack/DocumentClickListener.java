package com.example.yelomerchantappp.checkoutTemplate.callBack;

/**
 * Callback for a document slot of a template field; position is the index of the field.
 */
public interface DocumentClickListener {

    void onDocumentClicked(String url, int position);

    /**
     * Asks to add a document to the field at position.
     */
    void onDocumentUploadClicked(int position);
}
