package com.eltabex.retrofit;

import com.eltabex.Config;
import com.eltabex.HippoConfig;
import com.eltabex.database.CommonData;

import io.paperdb.Paper;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RestClient
{
	/**
	 * These fields are reassigned on every getter call, so each one holds whichever client was
	 * built last.
	 */
	public static Retrofit retrofitAws;
	public static Retrofit retrofit;
	private static ApiInterface API_SERVICES;
	public static Retrofit testRetrofit;

	/**
	 * Creates a {@link Retrofit} object for the selected server and calls {@link
	 * Retrofit#create(Class)} on it
	 *
	 * @return {@link ApiInterface} object
	 */
	public static ApiInterface getApiInterface()
	{
		// A server saved under "server_selected" takes precedence over the default server URL.
		String url = Paper.book(CommonData.name).read("server_selected", Config.getServerUrl());

		// This also replaces the shared retrofit used by ErrorUtils, so errors are parsed with the
		// most recent client.
		retrofit = new Retrofit.Builder()
				.baseUrl(url)
				.addConverterFactory(GsonConverterFactory.create())
				.client(httpClient().build())
				.build();
		return retrofit.create(ApiInterface.class);
	}

	/**
	 * Creates a {@link Retrofit} object for the given base url and calls {@link
	 * Retrofit#create(Class)} on it
	 *
	 * @return {@link ApiInterface} object
	 */
	public static ApiInterface getApiInterfaceAws(String url)
	{
		retrofitAws = new Retrofit.Builder()
				.baseUrl(url)
				.addConverterFactory(GsonConverterFactory.create())
				.client(httpClient().build())
				.build();
		return retrofitAws.create(ApiInterface.class);
	}

	/**
	 * Creates {@link ApiInterface} object to perform notify api
	 *
	 * @return {@link ApiInterface} object
	 */
	public static ApiInterface getNotifyApiInterface()
	{
		// Overwrites the shared retrofit field with the notify server client.
		retrofit = new Retrofit.Builder()
				.baseUrl("https://notify.chat-service.example:3002")
				.addConverterFactory(GsonConverterFactory.create())
				.client(httpClient().build())
				.build();
		return retrofit.create(ApiInterface.class);
	}

	public static ApiInterface getApiInterfaceAnalytics()
	{
		retrofit = new Retrofit.Builder()
				.baseUrl("https://api.chat-service.example")
				.addConverterFactory(GsonConverterFactory.create())
				.client(httpClient().build())
				.build();
		return retrofit.create(ApiInterface.class);
	}

	/**
	 * Creates an {@link ApiInterface} with the default server url as base url
	 *
	 * @return {@link ApiInterface} object
	 */
	public static ApiInterface getTestApi()
	{
		testRetrofit = new Retrofit.Builder()
				.baseUrl(Config.getServerUrl())
				.addConverterFactory(GsonConverterFactory.create())
				.client(httpClient().build())
				.build();
		return testRetrofit.create(ApiInterface.class);
	}

	/**
	 * Create an object of {@link Retrofit} class for the continent lookup
	 *
	 * @return {@link ApiInterface} object
	 */
	public static ApiInterface getApiInterfaceForContinent()
	{
		// Also overwrites the shared retrofit field.
		retrofit = new Retrofit.Builder()
				.baseUrl("https://ip.geo-service.example:8000")
				.addConverterFactory(GsonConverterFactory.create())
				.client(httpClient().build())
				.build();
		return retrofit.create(ApiInterface.class);
	}


	public static Retrofit getRetrofitBuilder()
	{
		// Built lazily only when nothing is there yet, so after any getter it returns the last
		// client built, whatever its base URL.
		if (retrofit == null)
		{
			String url = Paper.book(CommonData.name).read("server_selected", Config.getServerUrl());

			retrofit = new Retrofit.Builder()
					.baseUrl(url)
					.addConverterFactory(GsonConverterFactory.create())
					.client(httpClient().build())
					.build();
		}
		return retrofit;
	}

	private static OkHttpClient.Builder httpClient()
	{
		HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
		// Full bodies are logged only when logging is turned on in the config.
		logging.setLevel(HippoConfig.getInstance().getAttributes().isShowLog() ? HttpLoggingInterceptor.Level.BODY : HttpLoggingInterceptor.Level.NONE);

		// Both read and connect time out after 30 seconds, giving a SocketTimeoutException in
		// onFailure.
		OkHttpClient.Builder httpClient = new OkHttpClient.Builder()
				.readTimeout(30, TimeUnit.SECONDS)
				.connectTimeout(30, TimeUnit.SECONDS);

		httpClient.addInterceptor(logging);

		return httpClient;
	}

	/**
	 * After this the next getRetrofitBuilder call rebuilds from the saved server; retrofitAws and
	 * testRetrofit are not reset.
	 */
	public static void clearRestClients()
	{
		API_SERVICES = null;
		retrofit = null;
	}

	/**
	 * It sets up the retrofit builders
	 */
	public static void setupAllClients()
	{
		// Builds and stores the main server client so getRetrofitBuilder has it ready.
		getApiInterface();
	}
}
