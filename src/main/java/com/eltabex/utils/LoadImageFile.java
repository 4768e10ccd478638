/*
 * Wraps Glide image loading for ImageViews behind one lazily created shared instance obtained
 * through getInstance. The string-path overloads funnel into the five-argument loadImage, which
 * picks request options by an integer view type and then loads either a string path or, for type
 * 2, a local File. The resource-id overload instead crops the image to a circle. Each request uses
 * the same drawable as both placeholder and error image, turns off the load animation and caches
 * on disk with DiskCacheStrategy.ALL.
 */
package com.eltabex.utils;

import android.content.Context;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.eltabex.R;

import java.io.File;

public class LoadImageFile {
    private static LoadImageFile instance;

    private LoadImageFile() {
    }

    /**
     * Checks for null outside the lock so later calls skip synchronization, and checks again
     * inside the lock so two threads arriving together create only one instance.
     */
    public static LoadImageFile getInstance() {
        if (instance == null) {
            synchronized (LoadImageFile.class) {
                if (instance == null) {
                    instance = new LoadImageFile();
                }
            }
        }
        return instance;
    }

    public void loadImage(final Context context, String imagePath, final ImageView imageView) {
        // Uses R.drawable.placeholder as both the loading image and the error image.
        loadImage(context, imagePath, R.drawable.placeholder, imageView);
    }

    public void loadImage(final Context context, String imagePath, int placeholder, final ImageView imageView) {
        // Passes view type 0, which no case matches, so the default branch applies: rounded
        // corners without center crop, with imagePath loaded as a string.
        loadImage(context, imagePath, placeholder, imageView, 0);
    }

    /**
     * Loads a drawable resource id with a circle crop, unlike the string overloads, which round
     * the corners.
     */
    public void loadImage(final Context context, int resourceId, int placeholder, final ImageView imageView, int position) {
        RequestOptions requestOptions = RequestOptions
                .circleCropTransform()
                .placeholder(placeholder)
                .dontAnimate()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .error(placeholder);
        Glide.with(context).load(resourceId).apply(requestOptions).into(imageView);
    }

    public void loadImage(final Context context, String imagePath, int placeholder, final ImageView imageView, int viewHolderType) {
        // Every case, including default, assigns this, so the string load below always receives
        // built options.
        RequestOptions requestOptions = null;
        // Types 1, 4 and the default build identical options, and type 3 adds centerCrop. Type 2
        // builds the same options as type 1 but starts its own load from a File.
        switch (viewHolderType) {
            case 1:
                requestOptions = RequestOptions
                        .bitmapTransform(new RoundedCornersTransformation(context, 7, 2))
                        .placeholder(ContextCompat.getDrawable(context, placeholder))
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(ContextCompat.getDrawable(context, placeholder));
                break;
            case 3:
                requestOptions = RequestOptions
                        .bitmapTransform(new RoundedCornersTransformation(context, 7, 2))
                        .placeholder(ContextCompat.getDrawable(context, placeholder))
                        .dontAnimate()
                        .centerCrop()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(ContextCompat.getDrawable(context, placeholder));
                break;
            case 4:
            default:

                requestOptions = RequestOptions
                        .bitmapTransform(new RoundedCornersTransformation(context, 7, 2))
                        .placeholder(ContextCompat.getDrawable(context, placeholder))
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(ContextCompat.getDrawable(context, placeholder));
                break;
            case 2:
                requestOptions = RequestOptions
                        .bitmapTransform(new RoundedCornersTransformation(context, 7, 2))
                        .placeholder(ContextCompat.getDrawable(context, placeholder))
                        .dontAnimate()
                        .diskCacheStrategy(DiskCacheStrategy.ALL)
                        .error(ContextCompat.getDrawable(context, placeholder));

                // Type 2 loads a local file instead of a URL
                Glide.with(context)
                        .load(new File(imagePath))
                        .apply(requestOptions)
                        .into(imageView);

                break;
        }
        // Type 2 has already started its File load inside the switch, so this skips issuing a
        // second request for the same view from the string path.
        if (viewHolderType != 2) {
            Glide.with(context).load(imagePath).apply(requestOptions).into(imageView);
        }
    }
}
