package com.eltabex.retrofit;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.Toast;

import com.google.gson.JsonSyntaxException;
import com.eltabex.HippoApplication;
import com.eltabex.utils.Log;
import com.eltabex.utils.loadingBox.LoadingBox;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * This class is used to handle the response from the  API services
 *
 * @param <T>
 *          T can be any class
 */
public abstract class ResponseResolver<T> implements Callback<T>
{
	private AlertDialog.Builder alertDialogBuilder;
	private AlertDialog alertDialog;

	/**
	 * This method takes the data from the server when the server responds successfully
	 *
	 * @param data
	 *          data to be loaded
	 */
	public abstract void success(T data);

	/**
	 * This handles the error when it occurs
	 *
	 * @param error
	 *          {@link APIError} It represents all the errors that could occur
	 */
	public abstract void failure(APIError error);

	/**
	 * Messages shown to the user for network failures, picked by resolveNetworkError.
	 */
	private final String NO_INTERNET_MESSAGE = "No internet connection. Please try again later.";

	private final String REMOTE_SERVER_FAILED_MESSAGE = "Application server could not respond. Please try later.";

	private static final String PARSING_ERROR = "Parsing error";

	/**
	 * Also used by APIError and ErrorUtils as the last fallback message.
	 */
	public static final String UNEXPECTED_ERROR_OCCURRED = "Something went wrong. Please try again later";

	/**
	 * Held weakly so a pending call does not keep a finished activity alive; it may be null with
	 * the no-argument constructor.
	 */
	private WeakReference<Activity> weakActivity = null;

	private Boolean showLoading = false;

	private Boolean showError = false;

	public ResponseResolver()
	{
		//EMPTY BODY
	}

	public ResponseResolver(Activity activity)
	{
		this.weakActivity = new WeakReference<>(activity);
	}

	public ResponseResolver(Activity activity, Boolean showLoading)
	{
		this.weakActivity = new WeakReference<>(activity);
		this.showLoading = showLoading;
		// The loading box is shown as soon as the resolver is built, and is hidden on either
		// response or failure.
		if (showLoading)
		{
			LoadingBox.showOn(activity);
		}
	}

	public ResponseResolver(Activity activity, Boolean showLoading, Boolean showError)
	{
		this.weakActivity = new WeakReference<>(activity);
		this.showLoading = showLoading;
		this.showError = showError;
		if (showLoading)
		{
			LoadingBox.showOn(activity);
		}
	}

	@Override
	public void onResponse(Call<T> call, Response<T> response)
	{
		printLogger(response);
		// Hidden before the callbacks run, so success or failure code can show its own UI.
		LoadingBox.hide();
		if (response.isSuccessful())
		{
			success(response.body());
		}
		else
		{
			APIError error = ErrorUtils.parseError(response);
			fireError(error);
		}
	}

	@Override
	public void onFailure(Call<T> call, Throwable t)
	{
		LoadingBox.hide();
		// Transport failures have no HTTP code, so they are reported as 900 with a message picked
		// from the exception type.
		APIError error = new APIError(900, resolveNetworkError(t));
		fireError(error);
	}

	public void fireError(APIError error)
	{
		// Authorization handling only runs when showError was requested and the activity is still
		// alive.
		if (showError && weakActivity.get() != null)
		{
			if(checkAuthorizationError(error))
				return;
		}
		failure(error);
	}

	public Boolean checkAuthorizationError(APIError error)
	{
		// 403 and 402 log the user out and clear data, and return false so failure() is still
		// called afterwards.
		if (error.getStatusCode() == 403 || error.getStatusCode() == 402)
		{
			Toast.makeText(weakActivity.get(), error.getMessage(), Toast.LENGTH_SHORT).show();
			HippoApplication.getInstance().logout(weakActivity.get());
			HippoApplication.getInstance().clearData();
			return false;
		}
		else if (showError)
		{
			Toast.makeText(weakActivity.get(), error.getMessage(), Toast.LENGTH_SHORT).show();
			return true;
		}
		return true;
	}

	/**
	 * Resolves the network errors that might have occurred
	 *
	 * @param t
	 *          Object of {@link Throwable} class
	 * @return message of type String to be displayed
	 */
	private String resolveNetworkError(Throwable t)
	{
		t.printStackTrace();
		Log.e("resolveNetworkError =", String.valueOf(t.toString()));

		// Unknown host and refused connection both count as no internet, while a timeout means the
		// server did not answer.
		if (t instanceof UnknownHostException)
		{
			return NO_INTERNET_MESSAGE;
		}
		else if (t instanceof SocketTimeoutException)
		{
			return REMOTE_SERVER_FAILED_MESSAGE;
		}
		else if (t instanceof ConnectException)
		{
			return NO_INTERNET_MESSAGE;
		}
		else if (t instanceof JsonSyntaxException)
		{
			return PARSING_ERROR;
		}
		else
		{
			return UNEXPECTED_ERROR_OCCURRED;
		}
	}

	private void printLogger(Response<T> response)
	{
	}
}
