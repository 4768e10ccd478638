package com.eltabex.datastructure;

import com.eltabex.R;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Constants shared by the SDK's classes.
 */
public interface FuguAppConstant {

    /**
     * Thumbnail drawable for a file extension (lower case); extensions not listed have none.
     */
    Map<String, Integer> IMAGE_MAP = Collections.unmodifiableMap(new HashMap<String, Integer>() {{
        // The map is read-only, so put throws UnsupportedOperationException. Lookups are
        // case-sensitive: "PDF" finds nothing, and any unlisted extension gives null.
        put("pdf", R.drawable.ic_pdf);
        put("doc", R.drawable.ic_doc);
        put("docx", R.drawable.ic_doc);
        put("txt", R.drawable.ic_doc);
        put("jpg", R.drawable.ic_image_placeholder);
        put("jpeg", R.drawable.ic_image_placeholder);
        put("png", R.drawable.ic_image_placeholder);
    }});
}
