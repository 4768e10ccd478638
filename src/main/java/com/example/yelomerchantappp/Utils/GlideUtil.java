/*
 * GlideUtilBuilder collects the target view, the item to load and the options through chained
 * setters, and build turns them into one Glide request aimed at that view. Unset resource ids stay
 * 0 and unset flags stay false, so build adds only what was set. When a listener is set, it hears
 * of failure through onLoadFailed and of success through onLoadCompleted. Glide still goes on to
 * show the error image or the loaded image itself.
 */
package com.example.yelomerchantappp.Utils;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Loads an image (a URL, a file, a uri or a resource) into an ImageView through Glide, with the
 * optional placeholder, error and fallback images and a listener told when the load ends.
 */
public class GlideUtil {

    /**
     * Told when a load has finished, either way.
     */
    public interface OnLoadCompleteListener {
        /**
         * Called from Glide's onResourceReady, once the image is ready.
         */
        void onLoadCompleted();

        /**
         * Called from Glide's onLoadFailed, before Glide applies the error image.
         */
        void onLoadFailed();
    }

    /**
     * Holds the settings until build, and one instance describes one load into one view.
     */
    public static class GlideUtilBuilder {

        private ImageView imageView;
        private Object loadItem;
        /**
         * A value of 0 means unset, and build skips it.
         */
        private int placeholder, error, fallback;
        private boolean centerCrop, fitCenter;
        private OnLoadCompleteListener loadCompleteListener;

        public GlideUtilBuilder(ImageView imageView) {
            this.imageView = imageView;
        }

        public GlideUtilBuilder setLoadItem(Object loadItem) {
            this.loadItem = loadItem;
            return this;
        }

        public GlideUtilBuilder setPlaceholder(int placeholder) {
            this.placeholder = placeholder;
            return this;
        }

        public GlideUtilBuilder setError(int error) {
            this.error = error;
            return this;
        }

        public GlideUtilBuilder setFallback(int fallback) {
            this.fallback = fallback;
            return this;
        }

        public GlideUtilBuilder setCenterCrop(boolean centerCrop) {
            this.centerCrop = centerCrop;
            return this;
        }

        public GlideUtilBuilder setFitCenter(boolean fitCenter) {
            this.fitCenter = fitCenter;
            return this;
        }

        public GlideUtilBuilder setLoadCompleteListener(OnLoadCompleteListener loadCompleteListener) {
            this.loadCompleteListener = loadCompleteListener;
            return this;
        }

        /**
         * Starts the load; a resource id of 0 means that image was not set.
         */
        public void build() {
            // The request manager is taken from the view's context, and the item may be any model
            // Glide accepts.
            RequestBuilder<Drawable> request = Glide.with(imageView.getContext()).load(loadItem);
            if (placeholder != 0) request = request.placeholder(placeholder);
            if (error != 0) request = request.error(error);
            if (fallback != 0) request = request.fallback(fallback);
            // When both flags are set, fitCenter is applied after centerCrop.
            if (centerCrop) request = request.centerCrop();
            if (fitCenter) request = request.fitCenter();
            if (loadCompleteListener != null) {
                request = request.listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                        loadCompleteListener.onLoadFailed();
                        // Returning false tells Glide the listener did not handle the failure, so
                        // Glide still sets the error drawable on the view.
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        loadCompleteListener.onLoadCompleted();
                        // Returning false lets Glide put the drawable into the view as usual.
                        return false;
                    }
                });
            }
            // into starts the load and clears any earlier request on this view.
            request.into(imageView);
        }
    }
}
