/*
 * Narrows the return type of Glide's RequestBuilder so that chained calls keep the GlideRequest
 * type: each override calls the superclass method and casts its result back. The casts rely on the
 * superclass returning this builder or a clone of it, and cloning keeps the runtime class. Options
 * such as caching, sizing and transformations pile up on the builder, a load call sets the source
 * model, and the request runs once the chain ends in a call such as into or submit.
 */
package com.example.yelomerchantappp.Utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import androidx.annotation.CheckResult;
import androidx.annotation.DrawableRes;
import androidx.annotation.FloatRange;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RawRes;

import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import java.io.File;
import java.net.URL;

@SuppressWarnings("unused")
public class GlideRequest<TranscodeType> extends RequestBuilder<TranscodeType> implements Cloneable {

    /**
     * Copies the other builder's state into a new builder with a different transcode class, as
     * getDownloadOnlyRequest does to get a File result.
     */
    GlideRequest(@NonNull Class<TranscodeType> transcodeClass,
                 @NonNull RequestBuilder<?> other) {
        super(transcodeClass, other);
    }

    /**
     * Starts an empty builder tied to a Glide instance, its RequestManager, the transcode class
     * and the context.
     */
    GlideRequest(@NonNull Glide glide,
                 @NonNull RequestManager requestManager,
                 @NonNull Class<TranscodeType> transcodeClass,
                 @NonNull Context context) {
        super(glide, requestManager, transcodeClass, context);
    }

    @NonNull
    @CheckResult
    @Override
    protected GlideRequest<File> getDownloadOnlyRequest() {
        // Makes a File-typed copy of this request with DOWNLOAD_ONLY_OPTIONS applied, so the
        // result is the downloaded file rather than a decoded image.
        return new GlideRequest<>(File.class, this).apply(DOWNLOAD_ONLY_OPTIONS);
    }

    @NonNull
    public GlideRequest<TranscodeType> sizeMultiplier( @FloatRange(from=0.0,to=1.0) float p0)
 {
        // p0 scales the target size: 0.5 on a 200 by 100 view loads at 100 by 50; the annotation
        // limits it to the range 0 to 1.
        return (GlideRequest<TranscodeType>) super.sizeMultiplier(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> useUnlimitedSourceGeneratorsPool( boolean p0)
 {
        return (GlideRequest<TranscodeType>) super.useUnlimitedSourceGeneratorsPool(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> useAnimationPool( boolean p0)
 {
        return (GlideRequest<TranscodeType>) super.useAnimationPool(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> onlyRetrieveFromCache( boolean p0)
 {
        // With true the request only succeeds from data already cached and never fetches the
        // source.
        return (GlideRequest<TranscodeType>) super.onlyRetrieveFromCache(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> diskCacheStrategy( @NonNull DiskCacheStrategy p0)
 {
        // Chooses which forms, the source data or the decoded and transformed resource, are
        // written to and read from the disk cache.
        return (GlideRequest<TranscodeType>) super.diskCacheStrategy(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> priority( @NonNull Priority p0)
 {
        return (GlideRequest<TranscodeType>) super.priority(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> placeholder( @Nullable Drawable p0)
 {
        // placeholder shows while loading, error when the load fails and fallback when the model
        // is null; each comes as a Drawable or a drawable resource id.
        return (GlideRequest<TranscodeType>) super.placeholder(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> placeholder( @DrawableRes int p0)
 {
        return (GlideRequest<TranscodeType>) super.placeholder(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> fallback( @Nullable Drawable p0)
 {
        return (GlideRequest<TranscodeType>) super.fallback(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> fallback( @DrawableRes int p0)
 {
        return (GlideRequest<TranscodeType>) super.fallback(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> error( @Nullable Drawable p0)
 {
        return (GlideRequest<TranscodeType>) super.error(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> error( @DrawableRes int p0)
 {
        return (GlideRequest<TranscodeType>) super.error(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> theme( @Nullable Resources.Theme p0)
 {
        return (GlideRequest<TranscodeType>) super.theme(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> skipMemoryCache( boolean p0)
 {
        // true keeps the result out of the memory cache only; disk caching is set separately
        // through diskCacheStrategy.
        return (GlideRequest<TranscodeType>) super.skipMemoryCache(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> override( int p0, int p1)
 {
        // Fixes the decode size in pixels regardless of the target view; the one-argument form
        // uses the same value for both sides, so override(300) means 300 by 300.
        return (GlideRequest<TranscodeType>) super.override(p0, p1);
    }


    @NonNull
    public GlideRequest<TranscodeType> override( int p0)
 {
        return (GlideRequest<TranscodeType>) super.override(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> signature( @NonNull Key p0)
 {
        // The key is mixed into the cache key, so changing it makes a cached result for the same
        // model miss and reload.
        return (GlideRequest<TranscodeType>) super.signature(p0);
    }


    @NonNull
    public <Y>GlideRequest<TranscodeType> set( @NonNull Option<Y> p0, @NonNull Y p1)
 {
        // Sets a typed option value that decoders and encoders can read.
        return (GlideRequest<TranscodeType>) super.set(p0, p1);
    }


    @NonNull
    public GlideRequest<TranscodeType> decode( @NonNull Class<?> p0)
 {
        return (GlideRequest<TranscodeType>) super.decode(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> encodeFormat( @NonNull android.graphics.Bitmap.CompressFormat p0)
 {
        // encodeFormat and encodeQuality apply when a transformed bitmap is compressed for the
        // disk cache; quality runs from 0 to 100.
        return (GlideRequest<TranscodeType>) super.encodeFormat(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> encodeQuality( int p0)
 {
        return (GlideRequest<TranscodeType>) super.encodeQuality(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> frame( long p0)
 {
        // Picks the frame at the given time in microseconds when the model is a video.
        return (GlideRequest<TranscodeType>) super.frame(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> format( @NonNull com.bumptech.glide.load.DecodeFormat p0)
 {
        return (GlideRequest<TranscodeType>) super.format(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> disallowHardwareConfig()
 {
        return (GlideRequest<TranscodeType>) super.disallowHardwareConfig();
    }


    @NonNull
    public GlideRequest<TranscodeType> downsample( @NonNull com.bumptech.glide.load.resource.bitmap.DownsampleStrategy p0)
 {
        return (GlideRequest<TranscodeType>) super.downsample(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> timeout( int p0)
 {
        // Sets the network read and write timeout in milliseconds.
        return (GlideRequest<TranscodeType>) super.timeout(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> optionalCenterCrop()
 {
        // The optional forms apply the transformation only to resource types that have one
        // registered and skip the rest, whereas centerCrop and the other plain forms fail for
        // types without one.
        return (GlideRequest<TranscodeType>) super.optionalCenterCrop();
    }


    @NonNull
    public GlideRequest<TranscodeType> centerCrop()
 {
        return (GlideRequest<TranscodeType>) super.centerCrop();
    }


    @NonNull
    public GlideRequest<TranscodeType> optionalFitCenter()
 {
        return (GlideRequest<TranscodeType>) super.optionalFitCenter();
    }


    @NonNull
    public GlideRequest<TranscodeType> fitCenter()
 {
        return (GlideRequest<TranscodeType>) super.fitCenter();
    }


    @NonNull
    public GlideRequest<TranscodeType> optionalCenterInside()
 {
        return (GlideRequest<TranscodeType>) super.optionalCenterInside();
    }


    @NonNull
    public GlideRequest<TranscodeType> centerInside()
 {
        return (GlideRequest<TranscodeType>) super.centerInside();
    }


    @NonNull
    public GlideRequest<TranscodeType> optionalCircleCrop()
 {
        return (GlideRequest<TranscodeType>) super.optionalCircleCrop();
    }


    @NonNull
    public GlideRequest<TranscodeType> circleCrop()
 {
        // circleCrop crops to the largest centered circle and leaves the corners transparent.
        return (GlideRequest<TranscodeType>) super.circleCrop();
    }


    @NonNull
    public GlideRequest<TranscodeType> transform( @NonNull com.bumptech.glide.load.Transformation<android.graphics.Bitmap> p0)
 {
        // Replaces any transformation set earlier with this one; the varargs form chains several
        // in the order given, such as centerCrop then rounded corners.
        return (GlideRequest<TranscodeType>) super.transform(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> transform( @NonNull com.bumptech.glide.load.Transformation<android.graphics.Bitmap>... p0)
 {
        return (GlideRequest<TranscodeType>) super.transform(p0);
    }


    @NonNull
    @Deprecated()
    public GlideRequest<TranscodeType> transforms( @NonNull com.bumptech.glide.load.Transformation<android.graphics.Bitmap>... p0)
 {
        return (GlideRequest<TranscodeType>) super.transforms(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> optionalTransform( @NonNull com.bumptech.glide.load.Transformation<android.graphics.Bitmap> p0)
 {
        return (GlideRequest<TranscodeType>) super.optionalTransform(p0);
    }


    @NonNull
    public <Y>GlideRequest<TranscodeType> optionalTransform( @NonNull Class<Y> p0, @NonNull com.bumptech.glide.load.Transformation<Y> p1)
 {
        return (GlideRequest<TranscodeType>) super.optionalTransform(p0, p1);
    }


    @NonNull
    public <Y>GlideRequest<TranscodeType> transform( @NonNull Class<Y> p0, @NonNull com.bumptech.glide.load.Transformation<Y> p1)
 {
        return (GlideRequest<TranscodeType>) super.transform(p0, p1);
    }


    @NonNull
    public GlideRequest<TranscodeType> dontTransform()
 {
        // Clears the transformations set on this builder so the image is shown as decoded.
        return (GlideRequest<TranscodeType>) super.dontTransform();
    }


    @NonNull
    public GlideRequest<TranscodeType> dontAnimate()
 {
        return (GlideRequest<TranscodeType>) super.dontAnimate();
    }


    @NonNull
    public GlideRequest<TranscodeType> apply( @NonNull com.bumptech.glide.request.BaseRequestOptions<?> p0)
 {
        // Merges another set of options into this builder; where both set the same option, the
        // values in p0 win.
        return (GlideRequest<TranscodeType>) super.apply(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> transition( @NonNull com.bumptech.glide.TransitionOptions<?, ? super TranscodeType> p0)
 {
        return (GlideRequest<TranscodeType>) super.transition(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> listener( @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> p0)
 {
        // listener replaces every listener set before, while addListener appends one to the
        // existing list.
        return (GlideRequest<TranscodeType>) super.listener(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> addListener( @Nullable com.bumptech.glide.request.RequestListener<TranscodeType> p0)
 {
        return (GlideRequest<TranscodeType>) super.addListener(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> error( @Nullable com.bumptech.glide.RequestBuilder<TranscodeType> p0)
 {
        // This error form takes a whole request that runs when the main one fails, instead of a
        // fixed drawable.
        return (GlideRequest<TranscodeType>) super.error(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> thumbnail( @Nullable com.bumptech.glide.RequestBuilder<TranscodeType> p0)
 {
        // A thumbnail request loads alongside the main one and shows until the main result
        // arrives; the float form loads the same model at that fraction of the size, such as 0.25
        // for a quarter.
        return (GlideRequest<TranscodeType>) super.thumbnail(p0);
    }


    @NonNull
    @SafeVarargs()
    public final GlideRequest<TranscodeType> thumbnail( @Nullable com.bumptech.glide.RequestBuilder<TranscodeType>... p0)
 {
        return (GlideRequest<TranscodeType>) super.thumbnail(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> thumbnail( @FloatRange(from=0.0,to=1.0) float p0)
 {
        return (GlideRequest<TranscodeType>) super.thumbnail(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> load( @Nullable Object p0) {
        // load sets the model to fetch; each overload takes one kind of source, and the Object
        // form accepts any type Glide's registry can handle.
        return (GlideRequest<TranscodeType>) super.load(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> load( @Nullable Bitmap p0) {
        return (GlideRequest<TranscodeType>) super.load(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> load( @Nullable Drawable p0) {
        return (GlideRequest<TranscodeType>) super.load(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> load( @Nullable String p0) {
        return (GlideRequest<TranscodeType>) super.load(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> load( @Nullable Uri p0) {
        return (GlideRequest<TranscodeType>) super.load(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> load( @Nullable File p0) {
        return (GlideRequest<TranscodeType>) super.load(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> load( @RawRes @DrawableRes @Nullable Integer p0) {
        // An Integer is taken as a raw or drawable resource id in this app.
        return (GlideRequest<TranscodeType>) super.load(p0);
    }


    @NonNull
    @Deprecated()
    public GlideRequest<TranscodeType> load( @Nullable URL p0) {
        return (GlideRequest<TranscodeType>) super.load(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> load( @Nullable byte[] p0) {
        // By default the result is kept in neither the memory nor the disk cache, since the bytes
        // give no reusable cache key.
        return (GlideRequest<TranscodeType>) super.load(p0);
    }


    @NonNull
    public GlideRequest<TranscodeType> clone() {
        // Returns a copy that can be changed without touching this builder, so a base set of
        // options can be reused for several loads.
        return (GlideRequest<TranscodeType>) super.clone();
    }
}
