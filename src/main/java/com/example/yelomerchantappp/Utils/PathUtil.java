package com.example.yelomerchantappp.Utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Turns the uri of a picked file into a path that can be uploaded.
 */
public class PathUtil {

    /**
     * A file uri gives its own path, a content uri the path its provider stores. A provider that
     * keeps no path (documents, downloads) has the file copied into the cache, and the copy's path
     * is returned.
     */
    public static String getPath(Context context, Uri uri) throws IOException {
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        // Many providers have no DATA column or leave it null. Those cases fall through to the
        // copy below.
        Cursor cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
        if (cursor != null) {
            try {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                if (index >= 0 && cursor.moveToFirst() && cursor.getString(index) != null) {
                    return cursor.getString(index);
                }
            } finally {
                cursor.close();
            }
        }
        // The copy is named after the decoded last segment with '/' made '_', so "a/b.pdf" becomes
        // "a_b.pdf". A later pick with the same name overwrites it.
        File file = new File(context.getCacheDir(), uri.getLastPathSegment().replace('/', '_'));
        InputStream in = context.getContentResolver().openInputStream(uri);
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int read;
            // read() returns -1 at the end of the stream, which ends the loop.
            while ((read = in.read(buffer)) > 0) {
                out.write(buffer, 0, read);
            }
        } finally {
            in.close();
            out.close();
        }
        return file.getAbsolutePath();
    }
}
