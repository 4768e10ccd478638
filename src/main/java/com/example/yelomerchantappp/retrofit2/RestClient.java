package com.example.yelomerchantappp.retrofit2;

import android.content.Context;

import com.example.yelomerchantappp.database.CommonData;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the Retrofit client for the merchant backend of the stored app mode.
 */
public class RestClient {

    private static ApiInterface apiInterface;
    private static String baseUrl;

    public static ApiInterface getApiInterface(Context context) {
        String url = ServerConfig.getBaseUrl(CommonData.getAppMode());
        if (apiInterface == null || !url.equals(baseUrl)) {
            baseUrl = url;
            apiInterface = new Retrofit.Builder()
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
        return apiInterface;
    }
}
