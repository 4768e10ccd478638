package com.example.yelomerchantappp.retrofit2;

import android.app.Activity;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Callback for the calls whose answer is not a BaseModel: a body is a success, anything else a
 * failure, shown as a snackbar when an activity was given.
 */
public abstract class ResponseResolverNew<T> implements Callback<T> {

    private Activity activity;

    public ResponseResolverNew() {
    }

    public ResponseResolverNew(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        // A successful status with no body, e.g. 204, counts as a failure.
        if (response.isSuccessful() && response.body() != null) {
            success(response.body());
        } else {
            // Without an activity there is no string resource to read, so the fixed message from
            // ResponseResolver is used.
            fail(new APIError(response.code(), activity == null ? ResponseResolver.UNEXPECTED_ERROR_OCCURRED
                    : activity.getString(R.string.remote_server_failed_error)));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        // 900 is not an HTTP status. It marks a call that got no answer at all (no network,
        // timeout, cancel).
        fail(new APIError(900, activity == null ? ResponseResolver.UNEXPECTED_ERROR_OCCURRED
                : activity.getString(R.string.no_internet_try_again)));
    }

    private void fail(APIError error) {
        // The snackbar is shown before failure() runs, so the subclass never has to show it.
        if (activity != null) Utils.snackBar(activity, error.getMessage());
        failure(error);
    }

    public abstract void success(T t);

    public abstract void failure(APIError error);
}
