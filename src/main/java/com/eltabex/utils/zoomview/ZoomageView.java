package com.eltabex.utils.zoomview;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A pinch-to-zoom ImageView: the Zoomage library's view (com.jsibbold:zoomage) under the name the
 * layouts use.
 */
public class ZoomageView extends com.jsibbold.zoomage.ZoomageView {

    /**
     * The three View constructors, so the view inflates from layouts with or without a style.
     */
    public ZoomageView(Context context) {
        super(context);
    }

    public ZoomageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ZoomageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
