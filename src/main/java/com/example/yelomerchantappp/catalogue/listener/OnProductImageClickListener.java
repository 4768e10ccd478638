package com.example.yelomerchantappp.catalogue.listener;

import java.util.ArrayList;

/**
 * A product image was tapped (all images and the tapped index) or long-pressed (its index).
 */
public interface OnProductImageClickListener {
    void onImageClick(ArrayList<String> imageList, int position);

    /**
     * AddProductActivity removes the image at this index from its list.
     */
    void onImageLongClickListener(int position);
}
