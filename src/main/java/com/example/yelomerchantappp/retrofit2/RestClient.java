/*
 * Hands out two cached Retrofit ApiInterface instances, one for the merchant backend and one for
 * Google Places. Each is rebuilt only when the base URL resolved on this call differs from the URL
 * it was built with, so callers can fetch a client on every request.
 */
package com.example.yelomerchantappp.retrofit2;

import android.content.Context;

import com.example.yelomerchantappp.database.CommonData;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit clients: the merchant backend of the stored app mode, and the Google Places
 * web API (maps/api/place/*), which the system property "google.places.url" (set by the stand-in
 * servers of stubs/) points at another host.
 */
public class RestClient {

    /**
     * Each cached client is paired with the URL in the field below, which records the URL it was
     * built for.
     */
    private static ApiInterface apiInterface, googleApiInterface;
    private static String baseUrl, googleUrl;

    public static ApiInterface getApiInterface(Context context) {
        String url = ServerConfig.getBaseUrl(CommonData.getAppMode());
        // A change of stored app mode, for example LIVE to BETA, resolves a different URL and
        // builds a new client. The same URL returns the cached one.
        if (apiInterface == null || !url.equals(baseUrl)) {
            baseUrl = url;
            apiInterface = create(url);
        }
        return apiInterface;
    }

    public static ApiInterface getGoogleApiInterface(Context context) {
        // The public Places host is used when the property is unset.
        String url = System.getProperty("google.places.url", "https://maps.googleapis.com/");
        if (googleApiInterface == null || !url.equals(googleUrl)) {
            googleUrl = url;
            googleApiInterface = create(url);
        }
        return googleApiInterface;
    }

    /**
     * Each call builds its own OkHttpClient with 30-second connect and read timeouts, BASIC
     * logging (request line and response status) and Gson for JSON bodies.
     */
    private static ApiInterface create(String url) {
        return new Retrofit.Builder()
                .baseUrl(url)
                .client(new OkHttpClient.Builder()
                        .connectTimeout(30, TimeUnit.SECONDS)
                        .readTimeout(30, TimeUnit.SECONDS)
                        .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BASIC))
                        .build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(ApiInterface.class);
    }
}
