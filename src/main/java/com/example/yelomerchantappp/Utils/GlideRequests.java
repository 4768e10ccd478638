package com.example.yelomerchantappp.Utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;
import java.net.URL;

/**
 *   This is for making glide image loading requests easier.
 */
public class GlideRequests extends RequestManager {

    public GlideRequests(Glide glide, Lifecycle lifecycle,
                         RequestManagerTreeNode treeNode, Context context) {
        // Wiring is the same as the base RequestManager; this subclass only narrows the return
        // types so chained calls keep the GlideRequest type.
        super(glide, lifecycle, treeNode, context);
    }

    /**
     * Constructs a base Glide request for the receiver to which additional options can be applied.
     *
     * @param resourceClass The type of resource to decode.
     * @param <ResourceType> The type of resource that will be decoded.
     * @return A new Gliderequest<ResourceType>
     */
    @Override
    public <ResourceType> GlideRequest<ResourceType> as(Class<ResourceType> resourceClass) {
        // Every typed request starts here, so the casts in the overrides below hold only as long
        // as this returns a GlideRequest.
        return new GlideRequest<>(glide, this, resourceClass, context);
    }

    /**
     *  Set the set of {@link RequestOptions} to apply to all requests started with this request manager.
     *
     * @param requestOptions The set of options to apply.
     * @return This request manager for request chaining.
     */
    @Override
    public synchronized GlideRequests applyDefaultRequestOptions(RequestOptions requestOptions) {
        // The cast is sound because the base method returns this instance, which is always a
        // GlideRequests.
        return (GlideRequests) super.applyDefaultRequestOptions(requestOptions);
    }

    /**
     * Set the set of {@link RequestOptions} to apply to all requests started with this request manager. When set {@link RequestOptions} that replace any previous options (and that don't inherit
     * options from previously applied {@link RequestOptions}), the provided request
     * options will be applied.
     *
     * @param requestOptions The set of options to apply.
     * @return This request manager for request chaining.
     */
    @Override
    public synchronized GlideRequests setDefaultRequestOptions(RequestOptions requestOptions) {
        return (GlideRequests) super.setDefaultRequestOptions(requestOptions);
    }

    /**
     * Returns this manager so listener registration can be chained with the other default-setting
     * calls.
     */
    @Override
    public GlideRequests addDefaultRequestListener(RequestListener<Object> requestListener) {
        return (GlideRequests) super.addDefaultRequestListener(requestListener);
    }

    @Override
    public GlideRequest<Bitmap> asBitmap() {
        // The base asBitmap builds its request through as(), which returns a GlideRequest, so this
        // cast does not fail.
        return (GlideRequest<Bitmap>) super.asBitmap();
    }

    @Override
    public GlideRequest<GifDrawable> asGif() {
        return (GlideRequest<GifDrawable>) super.asGif();
    }

    @Override
    public GlideRequest<Drawable> asDrawable() {
        return (GlideRequest<Drawable>) super.asDrawable();
    }

    @Override
    public GlideRequest<Drawable> load(Bitmap bitmap) {
        return (GlideRequest<Drawable>) super.load(bitmap);
    }

    @Override
    public GlideRequest<Drawable> load(Drawable drawable) {
        return (GlideRequest<Drawable>) super.load(drawable);
    }

    @Override
    public GlideRequest<Drawable> load(String string) {
        return (GlideRequest<Drawable>) super.load(string);
    }

    @Override
    public GlideRequest<Drawable> load(Uri uri) {
        return (GlideRequest<Drawable>) super.load(uri);
    }

    @Override
    public GlideRequest<Drawable> load(File file) {
        return (GlideRequest<Drawable>) super.load(file);
    }

    @Override
    public GlideRequest<Drawable> load(Integer integer) {
        return (GlideRequest<Drawable>) super.load(integer);
    }

    /**
     * Kept deprecated to match the base overload; the suppression stops the call to the deprecated
     * super method from raising a warning.
     */
    @SuppressWarnings("deprecation")
    @Override
    @Deprecated
    public GlideRequest<Drawable> load(URL url) {
        return (GlideRequest<Drawable>) super.load(url);
    }

    @Override
    public GlideRequest<Drawable> load(byte[] bytes) {
        return (GlideRequest<Drawable>) super.load(bytes);
    }

    @Override
    public GlideRequest<Drawable> load(Object model) {
        // Catch-all overload for models with no typed overload above; like the others it returns a
        // Drawable request.
        return (GlideRequest<Drawable>) super.load(model);
    }

    @Override
    public GlideRequest<File> downloadOnly() {
        return (GlideRequest<File>) super.downloadOnly();
    }

    @Override
    public GlideRequest<File> download(Object model) {
        return (GlideRequest<File>) super.download(model);
    }

    @Override
    public GlideRequest<File> asFile() {
        return (GlideRequest<File>) super.asFile();
    }

    /**
     * Stored defaults are always GlideOptions, so generated option methods stay available on them.
     */
    @Override
    protected void setRequestOptions(RequestOptions toSet) {
        if (toSet instanceof GlideOptions) {
            super.setRequestOptions(toSet);
        } else {
            // A plain RequestOptions is merged onto fresh GlideOptions instead of being stored as
            // is.
            super.setRequestOptions(new GlideOptions().apply(toSet));
        }
    }
}
