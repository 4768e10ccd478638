/*
 * After an upload, data holds the file's url and file_name. statusCode is a primitive int and
 * reads 0 when missing, while data and its strings are null when missing.
 */
package com.eltabex.model;

import com.google.gson.annotations.SerializedName;

/**
 * Answer of api/conversation/uploadFile: where the uploaded file now lives.
 */
public class FuguUploadImageResponse {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public int getStatusCode() {
        return statusCode;
    }

    public Data getData() {
        return data;
    }

    public static class Data {
        @SerializedName("url")
        private String url;
        @SerializedName("file_name")
        private String fileName;

        public String getUrl() {
            return url;
        }

        public String getFileName() {
            return fileName;
        }
    }
}
