package com.example.yelomerchantappp.additionalInformation.imageModel;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of upload_images: the address of the stored file.
 */
public class ImageRef {

    /**
     * Gson fills this from the JSON key ref_image. It stays null when the answer lacks that key.
     */
    @SerializedName("ref_image")
    private String refImage;

    public String getRefImage() {
        return refImage;
    }
}
