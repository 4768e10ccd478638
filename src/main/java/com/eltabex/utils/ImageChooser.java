package com.eltabex.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.eltabex.R;
import com.eltabex.langs.Restring;
import com.kbeanie.multipicker.api.Picker;
import com.kbeanie.multipicker.api.entity.ChosenImage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

/**
 * Picks one image for a fragment, from the camera or the gallery, copies it into the app's cache
 * and hands it to the fragment, which must implement {@link OnImageSelectListener}. The fragment
 * forwards its activity results (the Picker gallery and camera codes) and permission result (1900)
 * here.
 */
public class ImageChooser {
    /**
     * Permission results are matched by this code, so the fragment's own requests must use other
     * codes.
     */
    private static final int REQUEST_CAMERA_PERMISSION = 1900;

    private final Fragment fragment;

    public interface OnImageSelectListener {
        void loadImage(List<ChosenImage> chosenImageList);
    }

    public ImageChooser(Fragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Asks whether to take a photo or choose one from the gallery.
     */
    public void selectImage() {
        Context context = fragment.requireContext();
        // Option order matters: index 0 is treated as the camera in the click handler.
        String[] options = {Restring.getString(context, R.string.camera), Restring.getString(context, R.string.hippo_photos)};
        new AlertDialog.Builder(context)
                .setItems(options, (dialog, which) -> {
                    if (which == 0) {
                        openCamera();
                    } else {
                        openGallery();
                    }
                })
                .show();
    }

    private void openGallery() {
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.setType("image/*");
        // Picker's gallery code lets onActivityResult tell the two sources apart; Picker itself is
        // not used to read the result.
        fragment.startActivityForResult(intent, Picker.PICK_IMAGE_DEVICE);
    }

    /**
     * The camera needs its permission first; the photo comes back as the small bitmap in the
     * result's "data" extra.
     */
    private void openCamera() {
        if (ContextCompat.checkSelfPermission(fragment.requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            // Stops here; onRequestPermissionsResult calls openCamera again once the user grants
            // the permission.
            fragment.requestPermissions(new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA_PERMISSION);
            return;
        }
        fragment.startActivityForResult(new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE), Picker.PICK_IMAGE_CAMERA);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode != Activity.RESULT_OK || data == null) {
            return;
        }
        Context context = fragment.requireContext();
        // Each result gets its own file named by the current time, so earlier picks are not
        // overwritten.
        File file = new File(context.getCacheDir(), "image_" + System.currentTimeMillis() + ".jpg");
        try {
            if (requestCode == Picker.PICK_IMAGE_DEVICE) {
                Uri uri = data.getData();
                try (InputStream in = context.getContentResolver().openInputStream(uri);
                     OutputStream out = new FileOutputStream(file)) {
                    // The content Uri is copied into the cache so a plain file path can be handed
                    // on.
                    byte[] buffer = new byte[8192];
                    int read;
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            } else if (requestCode == Picker.PICK_IMAGE_CAMERA) {
                // The small bitmap from the "data" extra is written as JPEG at quality 90.
                Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                try (OutputStream out = new FileOutputStream(file)) {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
                }
            } else {
                // Other request codes arrive when the fragment forwards all its results; they are
                // ignored.
                return;
            }
        } catch (Exception e) {
            // On any read or write failure the listener is not called.
            Log.e("ImageChooser", "image not read: " + e.getMessage());
            return;
        }
        // The fragment must implement OnImageSelectListener, or the cast after these lines throws
        // ClassCastException.
        ChosenImage image = new ChosenImage();
        image.setOriginalPath(file.getAbsolutePath());
        image.setThumbnailPath(file.getAbsolutePath());
        image.setDisplayName(file.getName());
        image.setMimeType("image/jpeg");
        image.setSize(file.length());
        ((OnImageSelectListener) fragment).loadImage(Collections.singletonList(image));
    }

    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first result is checked, since one permission is asked for; a denial does
        // nothing.
        if (requestCode == REQUEST_CAMERA_PERMISSION && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }
    }
}
