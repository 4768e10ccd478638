package com.eltabex.retrofit;

import android.webkit.MimeTypeMap;

import java.io.File;
import java.util.Locale;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Builds the parts of multipart requests.
 */
public class RetrofitUtils {

    public static RequestBody getRequestBodyFromString(String value) {
        return RequestBody.create(MediaType.parse("text/plain"), value);
    }

    /**
     * The MIME type of a file by its extension; "application/octet-stream" when unknown.
     */
    public static String getMimeType(File file) {
        String name = file.getName();
        // Only the text after the last dot counts, lowercased: "scan.PDF" gives "pdf",
        // "archive.tar.gz" gives "gz".
        String extension = name.lastIndexOf('.') < 0 ? "" : name.substring(name.lastIndexOf('.') + 1).toLowerCase(Locale.ENGLISH);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return type != null ? type : "application/octet-stream";
    }
}
