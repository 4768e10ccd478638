/*
 * Lists billing plans and lets the merchant switch to one, sending the change to the server and
 * opening a payment page when the reply asks for it. A plan tap first passes the local checks in
 * onBillingPLanButtonCliked, then apiHitToChangePlan posts the plan id. The reply either completes
 * the change at once or carries a client secret that is opened in WebviewActivity. Both the
 * immediate success path and a RESULT_OK return from that page end in finishWithDelay, which
 * re-fetches the session and restarts the app from SplashActivity. planId is the state shared
 * between the tap and the payment intent.
 */
package com.example.yelomerchantappp.billingPlan.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.DeviceUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.UserUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.Utils.dialog.SingleBtnDialog;
import com.example.yelomerchantappp.accountDetail.activity.AccountDetailActivity;
import com.example.yelomerchantappp.base.fragment.BaseFragment;
import com.example.yelomerchantappp.billingPlan.adapter.BillingPlanAdapter;
import com.example.yelomerchantappp.billingPlan.callBack.BillingPlanButtonClickListener;
import com.example.yelomerchantappp.billingPlan.model.Datum;
import com.example.yelomerchantappp.billingPlan.model.RazorPay;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.plugin.Log;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.example.yelomerchantappp.splash.activity.SplashActivity;
import com.example.yelomerchantappp.webview.WebviewActivity;

import java.util.ArrayList;

public class BillingFragment extends BaseFragment implements BillingPlanButtonClickListener {

    /**
     * Milliseconds that finishWithDelay waits before restarting.
     */
    private static final int DELAY = 1000;
    private RecyclerView rvBillingPlan;
    private ArrayList<Datum> billinPlanListAnnually;
    private BillingPlanAdapter adapter;
    /**
     * Set on each plan tap, even one that is then rejected, and read when the payment intent is
     * built.
     */
    private int planId;

    /**
     * The list is kept only in this field and reaches the adapter in onCreateView.
     */
    public BillingFragment(ArrayList<Datum> billinPlanListAnnually) {
        this.billinPlanListAnnually = billinPlanListAnnually;
    }

    public static BillingFragment newInstance(ArrayList<Datum> billinPlanListAnnually) {
        return new BillingFragment(billinPlanListAnnually);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.billing_fragment, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        rvBillingPlan = view.findViewById(R.id.rvBillingPlan);
        setAdapter(billinPlanListAnnually);

    }

    private void setAdapter(ArrayList<Datum> billinPlanListAnnually) {
        adapter = new BillingPlanAdapter(billinPlanListAnnually, this);
        rvBillingPlan.setLayoutManager(new LinearLayoutManager(getActivity()));
        rvBillingPlan.setAdapter(adapter);
    }

    @Override
    public void onBillingPLanButtonCliked(Datum data) {
        planId = data.getPlanId();
        // A lower billing frequency than the current one is refused first: with current 2 and
        // tapped 1, the downgrade message shows whatever the plan types are.
        if (CommonData.getLoginResponseData().getBilling_detail().getBillingFrequency() > data.getBillingFrequency()) {
            Utils.snackBar(mActivity, "Please chat with support team to downgrade your plan");
        } else if (CommonData.getLoginResponseData().getBilling_detail().getPlanType() > data.getPlanType() && CommonData.getLoginResponseData().getBilling_detail().getBillingFrequency() == data.getBillingFrequency()) {
            Utils.snackBar(mActivity, "Please chat with support team to downgrade your plan");
        } else {
            // Reached only with an equal or higher frequency and no lower type at equal frequency;
            // the same plan id is still blocked before any request is sent.
            if (CommonData.getLoginResponseData().getPlanId() == data.getPlanId()) {
                Utils.snackBar(mActivity, "You are trying to update the same plan which you already have.");

            } else {

                apiHitToChangePlan(data);
            }
        }


    }

    private void accessTokenLogin() {

        // Falls back to the language code when no language is stored.
        String languageCode = CommonData.getLanguage() == null ? CommonData.getLanguageCode() : CommonData.getLanguage();

        CommonParams.Builder builder = new CommonParams.Builder();
        builder.add("access_token", CommonData.getAccessToken())
                .add("device_token", CommonData.readDeviceToken())
                .add("version", 100)
                .add("device_name", DeviceUtil.getDeviceName())
                .add("device_type", "ANDROID")
                .add("device_version", DeviceUtil.getDeviceVersion())
                .add("app_version", 100)
                .add("language", languageCode);

        // Logs in again with the stored access token so the session data reflects the changed
        // plan; the result goes to UserUtil.onLogin and failures are ignored.
        RestClient.getApiInterface(getActivity()).accessTokenLogin(builder.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(getActivity(), false, false) {
                    @Override
                    public void success(BaseModel baseModel) {
                        LoginData loginData = baseModel.toResponseModel(LoginData.class);
                        UserUtil.onLogin(getActivity(), loginData);

                    }

                    @Override
                    public void failure(APIError error) {

                    }
                });
    }

    private void apiHitToChangePlan(Datum data) {
        CommonParams.Builder params = new CommonParams.Builder();
        // The request carries just the token and the plan id; the shape of the reply picks the
        // next step.
        params.add("access_token", CommonData.getAccessToken())
                .add("plan_id", data.getPlanId());


        RestClient.getApiInterface(getContext()).changePlan(params.build().getMap())
                .enqueue(new ResponseResolver<BaseModel>(this.getActivity(), true, true) {
                    @Override
                    public void success(final BaseModel baseModel) {
                        RazorPay razorPay = baseModel.toResponseModel(RazorPay.class);
                        // A payment page opens only when the flag is set and the client secret is
                        // non-empty; otherwise the change counts as done, e.g. a true flag with an
                        // empty secret shows the success message.
                        if (razorPay.isIsRazorpay() && !razorPay.getClientSecret().isEmpty()) {
                            openPaymentGateway(razorPay.getClientSecret());
                        } else {
                            Utils.snackBarSuccess(mActivity, getActivity().getString(R.string.text_successfully_subscribed_to_yelo));

                            finishWithDelay();
                        }
                    }


                    @Override
                    public void failure(APIError error) {
                        Log.e("", error.getMessage());
                        // Compared by exact message text against a string resource, so only that
                        // server message brings up the add-card dialog; any other error is only
                        // logged here.
                        if (error.getMessage().equals(getActivity().getString(R.string.no_card_user))) {
                            SingleBtnDialog.with(getActivity())
                                    .setMessage(getActivity().getString(R.string.no_card_user_title))
                                    .setOptionPositive(TextUtil.getString(getActivity(), R.string.text_ok))
                                    .setCallback(new SingleBtnDialog.OnActionPerformed() {
                                        @Override
                                        public void positive() {
                                            navigateToAddCardScreen();
                                        }
                                    }).show();
                        }
                    }
                });
    }

    private void navigateToAddCardScreen() {
        startActivity(new Intent(getContext(), AccountDetailActivity.class));
    }

    private void openPaymentGateway(String razorPay) {
        Intent intent = new Intent(getActivity(), WebviewActivity.class);
        // The client secret from the change-plan reply is passed under URL_WEBVIEW, next to the
        // tapped planId.
        intent.putExtra("HEADER_WEBVIEW", getStrings(R.string.text_payment));
        intent.putExtra("PLAN_ID", planId);
        intent.putExtra("URL_WEBVIEW", razorPay);
        intent.setAction("ACTION_BILLIN_PLAN");
        // Request code 100 is what onActivityResult matches to recognise the return from the
        // payment page.
        startActivityForResult(intent, 100);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the payment page finishes the flow; a cancel or any other
        // result leaves the plan list open with no message.
        if (resultCode == Activity.RESULT_OK && requestCode == 100) {
            // The check is on the host activity's own intent; the returned data is not read.
            if (getActivity().getIntent() != null) {
                Utils.snackBarSuccess(mActivity, getActivity().getString(R.string.text_successfully_subscribed_to_yelo));
                finishWithDelay();
            }
        }
    }

    /**
     * Waits DELAY (1000 ms) so the success snackbar is seen, then restarts from the splash screen
     * and closes this activity. If the fragment has detached in the meantime, getActivity()
     * returns null and finish() throws. The session is fetched again meanwhile, so the restarted
     * app has the new plan.
     */
    private void finishWithDelay() {
        // Started before the timer but not awaited, so the restart after DELAY happens whether or
        // not this login reply has arrived.
        accessTokenLogin();
        // new Handler() binds to the calling thread's Looper, so the runnable runs on that thread.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent(getContext(), SplashActivity.class);
                startActivity(intent);
                getActivity().finish();
            }
        }, DELAY);

    }
}
