/*
 * Callback reporting an image upload's success, or its failure with the cause.
 */
package com.eltabex.aws;

public interface ImageUploadInterface {
    public void sucessfullupload();

    public void failureUpload(Throwable job);
}
