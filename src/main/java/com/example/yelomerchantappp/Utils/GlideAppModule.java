/*
 * An empty AppGlideModule, so Glide's default configuration applies to this app.
 */
package com.example.yelomerchantappp.Utils;

import com.bumptech.glide.module.AppGlideModule;

public class GlideAppModule extends AppGlideModule {

}
