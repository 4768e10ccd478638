package com.example.yelomerchantappp.Utils;

import com.bumptech.glide.request.RequestOptions;

/**
 * The request options of the app's generated Glide API (GlideAppModule), written by hand as no
 * annotation processor runs here; GlideRequests is the only user and adds no option of its own.
 */
public final class GlideOptions extends RequestOptions {
}
