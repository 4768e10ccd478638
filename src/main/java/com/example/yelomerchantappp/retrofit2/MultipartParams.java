/*
 * Builds the part map for one multipart request: text fields as text/plain bodies, and files with
 * a content type guessed from their name.
 */
package com.example.yelomerchantappp.retrofit2;

import java.io.File;
import java.net.URLConnection;
import java.util.HashMap;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Parts of one multipart request: text fields and files.
 */
public class MultipartParams {

    private final HashMap<String, RequestBody> map;

    private MultipartParams(Builder builder) {
        map = builder.map;
    }

    public HashMap<String, RequestBody> getMap() {
        return map;
    }

    public static class Builder {
        private final HashMap<String, RequestBody> map = new HashMap<>();

        public Builder add(String key, Object value) {
            map.put(key, RequestBody.create(MediaType.parse("text/plain"), String.valueOf(value)));
            return this;
        }

        public Builder addFile(String key, File file) {
            // A name whose type cannot be guessed gets application/octet-stream.
            String type = URLConnection.guessContentTypeFromName(file.getName());
            // Retrofit puts the map key inside the part's name quotes, so key "image" with
            // photo.jpg becomes image"; filename="photo.jpg and the part carries a filename.
            map.put(key + "\"; filename=\"" + file.getName(),
                    RequestBody.create(MediaType.parse(type == null ? "application/octet-stream" : type), file));
            return this;
        }

        public MultipartParams build() {
            return new MultipartParams(this);
        }
    }
}
