/*
 * Shows one image, loaded by URL from the fragment arguments, in a zoomable view.
 */
package com.example.yelomerchantappp.base.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.GlideUtil;
import com.eltabex.utils.zoomview.ZoomageView;

public class ViewImageFragment extends BaseFragment {

    public static final String EXTRA_IMAGE_URL = "EXTRA_IMAGE_URL";
    private String imageUrl;
    private ZoomageView zvImage;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_view_image, container, false);
        init(view);
        // Read after init so that zvImage exists before setData hands it to the loader.
        imageUrl = getImageUrl();
        setData();
        return view;
    }

    private void init(View view) {
        zvImage = view.findViewById(R.id.zvImage);
    }


    private String getImageUrl() {
        // Arguments must be set before the view is created; a missing key yields an empty string
        // rather than null.
        return getArguments().containsKey(EXTRA_IMAGE_URL) ? getArguments().getString(EXTRA_IMAGE_URL) : "";
    }

    private void setData() {
        // One placeholder drawable is shown while loading, on a load error and as the fallback.
        new GlideUtil.GlideUtilBuilder(zvImage)
                .setLoadItem(imageUrl)
                .setPlaceholder(R.drawable.ic_image_placeholder)
                .setError(R.drawable.ic_image_placeholder)
                .setFallback(R.drawable.ic_image_placeholder).build();
    }
}
