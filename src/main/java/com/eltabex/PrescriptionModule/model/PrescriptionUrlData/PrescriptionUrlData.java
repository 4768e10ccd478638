package com.eltabex.PrescriptionModule.model.PrescriptionUrlData;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * Server answer to a sent prescription: the link of the document made from the filled template.
 * Serializable, as it is handed back to the chat screen inside the result intent.
 */
public class PrescriptionUrlData implements Serializable {
    @SerializedName("statusCode")
    private Integer statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public Integer getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    public static class Data implements Serializable {
        @SerializedName("url")
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
