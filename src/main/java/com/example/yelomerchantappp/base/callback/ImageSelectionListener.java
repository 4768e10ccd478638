package com.example.yelomerchantappp.base.callback;

import java.util.ArrayList;

/**
 * An image tapped in a list of images: its position and the whole list, to view them.
 */
public interface ImageSelectionListener {

    void onImageSelected(int position, ArrayList<String> imagesList);
}
