package com.example.yelomerchantappp.imagepicker;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.appData.AppManager;
import com.kbeanie.multipicker.api.CameraImagePicker;
import com.kbeanie.multipicker.api.ImagePicker;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.callbacks.ImagePickerCallback;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.util.List;

/**
 * Lets the user take a photo or pick one from the device, and hands the chosen image to the
 * activity, which implements OnImageSelectListener. The pickers answer on request codes
 * Picker.PICK_IMAGE_DEVICE and Picker.PICK_IMAGE_CAMERA; the activity passes those results on to
 * onActivityResult.
 */
public class ImageChooser implements ImagePickerCallback {

    /**
     * Used only for the storage permission prompt. Picker results arrive on the Picker request
     * codes instead.
     */
    private static final int REQUEST_CODE_STORAGE = 8;

    private Activity activity;
    private ImagePicker imagePicker;
    private CameraImagePicker cameraImagePicker;
    /**
     * Where the camera writes the photo; kept so the picker can be rebuilt for the result.
     */
    private static String cameraOutputPath;

    public ImageChooser(Activity activity) {
        this.activity = activity;
    }

    /**
     * Asks whether to use the camera or the device's images, then opens that picker. Both pickers
     * keep the image on the device's storage, so without that permission it is asked for first,
     * and the user taps again once it is granted.
     */
    public void selectImage() {
        if (!AppManager.getInstance().askUserToGrantPermission(activity, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                TextUtil.getString(activity, R.string.please_grant_permission_to_access_images), REQUEST_CODE_STORAGE)) {
            return;
        }
        String[] options = {TextUtil.getString(activity, R.string.camera), TextUtil.getString(activity, R.string.text_gallery)};
        new AlertDialog.Builder(activity).setItems(options, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int which) {
                // Index 0 is the camera, matching the order of options above.
                if (which == 0) {
                    cameraImagePicker = new CameraImagePicker(activity);
                    cameraImagePicker.setImagePickerCallback(ImageChooser.this);
                    // The path is kept in a static field so that a new ImageChooser can still find
                    // the photo. That happens when the activity is recreated while the camera is
                    // open.
                    cameraOutputPath = cameraImagePicker.pickImage();
                } else {
                    imagePicker = new ImagePicker(activity);
                    imagePicker.setImagePickerCallback(ImageChooser.this);
                    imagePicker.pickImage();
                }
            }
        }).show();
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled or failed pick ends here, with no callback and no error message.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        if (requestCode == Picker.PICK_IMAGE_DEVICE) {
            // A null picker means this instance did not start the pick, for example after the
            // activity was recreated. A new picker is built just to read the result.
            if (imagePicker == null) {
                imagePicker = new ImagePicker(activity);
                imagePicker.setImagePickerCallback(this);
            }
            imagePicker.submit(data);
        } else if (requestCode == Picker.PICK_IMAGE_CAMERA) {
            if (cameraImagePicker == null) {
                cameraImagePicker = new CameraImagePicker(activity);
                cameraImagePicker.setImagePickerCallback(this);
                // Without the saved path, the rebuilt camera picker would not know which file
                // holds the photo.
                cameraImagePicker.reinitialize(cameraOutputPath);
            }
            cameraImagePicker.submit(data);
        }
    }

    /**
     * The activity must implement OnImageSelectListener, or this cast throws ClassCastException.
     */
    @Override
    public void onImagesChosen(List<ChosenImage> list) {
        ((OnImageSelectListener) activity).loadImage(list);
    }

    /**
     * On an error only a snackbar is shown, and no image is passed on.
     */
    @Override
    public void onError(String message) {
        Utils.snackBar(activity, message);
    }

    public interface OnImageSelectListener {
        void loadImage(List<ChosenImage> list);
    }
}
