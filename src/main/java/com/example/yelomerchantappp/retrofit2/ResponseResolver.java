/*
 * Adapts a Retrofit callback into two abstract hooks, success and failure, that subclasses
 * implement. Each response is first unwrapped: only a 2xx reply whose body reports the
 * ACTION_COMPLETE status reaches success, and every other outcome, including transport failures
 * and exceptions thrown while handling, becomes an APIError passed through fireError. fireError
 * may show a snackbar, then either opens the billing-plan flow for status 207 or forwards the
 * error to failure. The constructors decide whether a progress dialog is shown at creation and
 * dismissed when the callback arrives, and whether errors are shown to the user.
 */
package com.example.yelomerchantappp.retrofit2;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.Utils.dialog.SingleBtnDialog;
import com.example.yelomerchantappp.appData.Codes;
import com.example.yelomerchantappp.appData.Constants;
import com.example.yelomerchantappp.billingPlan.activity.BillingPlanActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.plugin.ProgressDialog;

import java.lang.ref.WeakReference;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ResponseResolver<T extends BaseModel> implements Callback<T> {

    public static final String UNEXPECTED_ERROR_OCCURRED = "Something went wrong. Please try again later";
    private final String NO_INTERNET_MESSAGE =
            "No internet connection. Please try again later.";
    private final String REMOTE_SERVER_FAILED_MESSAGE =
            UNEXPECTED_ERROR_OCCURRED;
    private static final String TAG = ResponseResolver.class.getSimpleName();
    private WeakReference<Activity> weakActivity = null;
    private Context context;
    private Activity activity;
    private Boolean showLoading = false;
    /**
     * Starts false because the showLoading initializer above runs first; the Activity constructors
     * may then turn it on.
     */
    private Boolean showError = showLoading;
    private SingleBtnDialog dialog;


    public ResponseResolver() {
    }

    public ResponseResolver(Activity context) {
        weakActivity = new WeakReference<>(context);
        // This constructor turns on error display but never shows a progress dialog.
        showError = true;
        this.context = context;
        this.activity = context;
    }

    public ResponseResolver(Activity context, Boolean showLoading) {
        weakActivity = new WeakReference<>(context);
        this.showLoading = showLoading;
        if (this.showLoading) {
            ProgressDialog.show(context);
        }
        this.context = context;
        this.activity = context;
    }

    public ResponseResolver(Activity context, Boolean showLoading, Boolean showError) {
        weakActivity = new WeakReference<>(context);
        this.showLoading = showLoading;
        this.showError = showError;
        if (this.showLoading) {
            ProgressDialog.show(context);
        }
        this.context = context;
        this.activity = context;
    }

    @Override
    public void onResponse(Call<T> call, Response<T> response) {


        // Dismissing before resolve closes the dialog whatever the outcome, including when
        // handling throws below.
        if (showLoading) ProgressDialog.dismiss();


        Log.e(TAG, "success: \t" + response.code() + "");


        // success runs inside resolve, so an exception thrown by a subclass's success handler is
        // also caught here and reported as a parsing error.
        try {
            resolve(call, response);

        } catch (Throwable e) {
            e.printStackTrace();
            Log.e(TAG, "success: " + e.getMessage() + "\t" + response.code() + "");
            fireError(new APIError(Codes.StatusCode.PARSING_ERROR.getStatusCode(), Constants.StatusDescription.PARSING_ERROR.getMessage(weakActivity.get())));
        }
    }

    @Override
    public void onFailure(Call<T> call, Throwable e) {

        Log.e(TAG, "success: \t" + e.getCause() + "");

        if (showLoading) ProgressDialog.dismiss();

        // Transport failures all use status 900; only the message varies with the exception type.
        fireError(new APIError(900, resolveNetworkError(e)));
    }

    private void resolve(Call<T> call, Response<T> response) {


        // Retrofit counts codes 200 to 299 as successful; a successful reply without a body still
        // falls through to the server-failure branch.
        if (response.isSuccessful() && response.body() != null) {
            BaseModel model = response.body();
            Codes.StatusCode code = Codes.StatusCode.get(model.getStatus());

            APIError e = new APIError(model.getStatus(), model.getMessage());

            switch (code) {
                case ACTION_COMPLETE:
                    success(response.body());
                    break;
                case INVALID_ACCESS_TOKEN:
                    // The error is fired before the restart so the subclass's failure hook still
                    // runs for this response.
                    fireError(e);
                    Utils.restartApp(weakActivity.get());
                    break;
                default:
                    fireError(e);
            }
        } else {

            fireError(new APIError(Codes.StatusCode.EXECUTION_ERROR.getStatusCode(), weakActivity.get().getString(R.string.remote_server_failed_error)));
        }
    }

    public void fireError(APIError e) {

        // checkAuthorizationError is false for INVALID_ACCESS_TOKEN, so that status never produces
        // a snackbar; the saved-card message is also never shown.
        if (showError && weakActivity.get() != null && checkAuthorizationError(e)) {
            if (!e.getMessage().equals("User doesn't have a saved card."))
                Utils.snackBar(weakActivity.get(), e.getMessage());
        }
        // 207: billing plan expired
        if (e.getStatusCode() == 207) {
            // The static flag stops several calls that all return 207 from each opening another
            // billing screen.
            if (!BillingPlanActivity.isOpen) {
                openPlanExpiredDialog();
            }
        } else {
            failure(e);
        }
    }

    private void openPlanExpiredDialog() {

        if (CommonData.isAdmin()) {
            Intent in = new Intent(context, BillingPlanActivity.class);
            in.setAction("ACTION_BIILIN_PLAN_EXPIRED");
            // The flag is set before starting the activity, so a 207 arriving in the meantime sees
            // the screen as already open.
            BillingPlanActivity.isOpen = true;
            context.startActivity(in);
        } else {
            // Non-admin users get a dialog instead of the billing screen.
            Utils.openPlanExpiredDialog(activity);
        }
    }

    public Boolean checkAuthorizationError(APIError e) {
        // Returns true for every status except INVALID_ACCESS_TOKEN; being public and non-final, a
        // subclass can override it to change which errors show a snackbar.
        return e.getStatusCode() != Codes.StatusCode.INVALID_ACCESS_TOKEN.getStatusCode();
    }

    public abstract void failure(APIError e);

    public abstract void success(T t);

    private String resolveNetworkError(Throwable e) {
        Log.e("resolveNetworkError =", e.toString());
        // The exception types tested here are unrelated to one another, so each maps to one
        // message whatever the order of the checks; any other throwable gets the generic message.
        if (e instanceof UnknownHostException) {
            // No internet
            return weakActivity.get().getString(R.string.no_internet_try_again);
        } else if (e instanceof SocketTimeoutException) {
            return weakActivity.get().getString(R.string.socket_timeout_connection);
        } else if (e instanceof ConnectException) {

            return weakActivity.get().getString(R.string.remote_server_failed_message);
        } else if (e instanceof IllegalStateException) {
            return weakActivity.get().getString(R.string.parse_exception);
        } else {

            return weakActivity.get().getString(R.string.unexpected_error_occurred);
        }
    }


    private boolean isSuccess(int statusCode) {
        return statusCode == HttpURLConnection.HTTP_OK;
    }


}
