package com.example.yelomerchantappp.additionalInformation.callback;

import java.util.ArrayList;

/**
 * Taps on an image field: on a shown image (to view or replace it) or on the upload tile. The
 * position is the field's index in its template list.
 */
public interface OnImageClickedListener {

    /**
     * Called for a tap on an image that is already shown.
     */
    void onImageClicked(ArrayList<String> imageList, int position);

    /**
     * Called for a tap on the upload tile of the field at this position.
     */
    void onImageUploadClickedListener(int position);
}
