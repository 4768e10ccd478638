/*
 * Drives the account screen: it binds the menu cards, shows or hides them by user type,
 * permissions and login flags, and opens the matching screen on tap. onCreateView runs init
 * (binding, visibility, click wiring, setData) and then starts the network requests. One request
 * fetches manager details, but only for managers; the other fetches marketplace details on every
 * create. Results arrive asynchronously into managerDataList and data, and onClick reads these
 * fields together with domain, accessToken and vendorID from setData. So a tap before a response
 * arrives sends whatever those fields hold at that moment. The marketplace response also reloads
 * the logo and stores its custom fields in CommonData.
 */
package com.example.yelomerchantappp.home.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.GlideUtil;
import com.example.yelomerchantappp.Utils.HippoUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.UserUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.base.fragment.BaseFragment;
import com.example.yelomerchantappp.billingPlan.activity.BillingPlanActivity;
import com.example.yelomerchantappp.catalogue.activity.CatalogueNewActivity;
import com.example.yelomerchantappp.categories.activity.MyCategoriesActivity;
import com.example.yelomerchantappp.configuration.activity.ConfigurationActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.model.managerData.ManagerData;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.plugin.Log;
import com.example.yelomerchantappp.profile.activity.ProfileDetailActivity;
import com.example.yelomerchantappp.profile.activity.marketplaceSfDetail.MarketplaceSfData;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.example.yelomerchantappp.webview.WebviewActivity;

import java.util.ArrayList;
import java.util.Arrays;

public class ProfileFragment extends BaseFragment {

    private Activity activity;
    private LinearLayout llProfile;
    private TextView tvVisitYourtWebsite, tvCheckOutText, tvBillingPlan,tvAnalytics;
    private ImageView ivOpenDashboard;
    private CardView cvBillingPlan, cvMyCategories, cvChatWithAdmin, cvConfiguration,cvAnalytics;
    private TextView tvName, tvEmail, tvMyCategory, tvChatWithAdmin,tvConfiguration;
    private ImageView ivProfileImage;
    /**
     * Stays null until the manager-detail request succeeds; it is only filled for managers.
     */
    private ArrayList<ManagerData> managerDataList;
    public static final int REQUEST_CODE = 123;
    private ProgressBar pbProfileImage;
    /**
     * Marketplace details from the last successful response. They are passed as extras to the
     * profile detail and configuration screens, and stay null until the first response arrives.
     */
    private MarketplaceSfData data;
    /**
     * Both request codes are used with the host activity's startActivityForResult, so the results
     * come back to the activity's onActivityResult, not to this fragment.
     */
    public static final int REQUEST_CODE_FOR_CONFIGURATION = 100;
    public static final int REQUEST_CODE_TO_UPDATE_PROFILE = 200;
    private CardView cvCatalogue;
    private TextView tvCatalogue;

    /**
     * domain, accessToken and vendorID are set in setData only when their conditions hold, and are
     * read in onClick to build the store link.
     */
    private String domain;
    private String accessToken;
    private int vendorID;



    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_profile, container, false);
        init(view);
        if (CommonData.isManager()) {
            apiHitToGetManagerDetail();
        }
        apiHitToGetMarketplaceSfDetails(false);
        return view;
    }



    private void init(View view) {

        tvVisitYourtWebsite = view.findViewById(R.id.tvVisitYourtWebsite);
        tvVisitYourtWebsite.setText(getStrings(R.string.text_view_your_online_store));
        ivOpenDashboard = view.findViewById(R.id.ivOpenDashboard);
        tvCheckOutText = view.findViewById(R.id.tvCheckOutText);
        tvBillingPlan = view.findViewById(R.id.tvBillingPlan);
        cvBillingPlan = view.findViewById(R.id.cvBillingPlan);
        pbProfileImage = view.findViewById(R.id.pbProfileImage);
        tvCatalogue= view.findViewById(R.id.tvCatalogue);
        cvCatalogue = view.findViewById(R.id.cvCatalogue);
        // The catalogue card is hidden here, and nothing in this file makes it visible again.
        cvCatalogue.setVisibility(View.GONE);
        ivProfileImage = view.findViewById(R.id.ivProfileImage);
        cvMyCategories = view.findViewById(R.id.cvMyCategories);
        cvChatWithAdmin = view.findViewById(R.id.cvChatWithAdmin);
        tvEmail = view.findViewById(R.id.tvProfileEmail);
        tvName = view.findViewById(R.id.tvProfileName);
        tvMyCategory = view.findViewById(R.id.myCategoriesTv);
        tvChatWithAdmin = view.findViewById(R.id.tvChatWithAdmin);
        tvConfiguration = view.findViewById(R.id.tvConfiguration);
        cvConfiguration = view.findViewById(R.id.cvConfiguration);
        llProfile = view.findViewById(R.id.llProfile);
        tvAnalytics = view.findViewById(R.id.tvAnalytics);
        cvAnalytics = view.findViewById(R.id.cvAnalytics);

        // Managers without analytics read permission don't see the analytics entry
        if (Integer.parseInt(CommonData.getUserType()) ==
                8 && !CommonData.getLoginResponseData().getPermissions().getAnalyticsPermission().getRead()) {
            cvAnalytics.setVisibility(View.GONE);
        } else {
            cvAnalytics.setVisibility(View.VISIBLE);
        }
        tvAnalytics.setText(getStrings(R.string.text_analytics));
        activity = getActivity();


        // The click wiring and setData both use views bound above, and setData uses activity for a
        // string lookup, so activity must be set first.
        setOnClickListeners();
        setData();

        // Only user type 2 makes the store link visible; for other types it keeps whatever
        // visibility the layout gives it.
        if( Integer.parseInt(CommonData.getUserType()) == 2 ){
            tvVisitYourtWebsite.setVisibility(View.VISIBLE);
        }


    }


    private void setOnClickListeners() {
        // Passing this works because the fragment overrides onClick(View) below as a click
        // listener.
        tvVisitYourtWebsite.setOnClickListener(this);
        cvBillingPlan.setOnClickListener(this);
        cvMyCategories.setOnClickListener(this);
        cvChatWithAdmin.setOnClickListener(this);
        llProfile.setOnClickListener(this);
        cvConfiguration.setOnClickListener(this);
        ivOpenDashboard.setOnClickListener(this);
        cvAnalytics.setOnClickListener(this);
        cvCatalogue.setOnClickListener(this);
    }


    private void setData() {

        // Without braces, the inner domain check runs only when login data exists, but the lines
        // after it call getLoginResponseData() with no such guard.
        if( CommonData.getLoginResponseData() != null )
        if(CommonData.getLoginResponseData().getDomainNames().size() > 0 ){

            domain = CommonData.getLoginResponseData().getDomainNames().get(0);

            if( !domain.contains("https://")){
                domain = "https://"+domain;
            }
        }

        // The store-link credentials are read only for user type 2 with signup source 1 and
        // customer info present; otherwise accessToken stays null and vendorID stays 0.
        if( Integer.parseInt(CommonData.getUserType()) == 2  &&
        CommonData.getLoginResponseData().getSignupSource() == 1 && CommonData.getLoginResponseData().getCustomerInfo() != null  ){
            accessToken = CommonData.getLoginResponseData().getCustomerInfo().getAppAccessToken();
            vendorID = CommonData.getLoginResponseData().getCustomerInfo().getVendorId();
        }

        if( Integer.parseInt(CommonData.getUserType()) == 2  &&
                CommonData.getLoginResponseData().getSignupSource() == 1 ){
            cvBillingPlan.setVisibility(View.VISIBLE);
        }

        tvCatalogue.setText(getStrings(R.string.text_catalogue));
        tvCheckOutText.setText(getStrings(R.string.text_checkout_to_store));
        tvBillingPlan.setText(getStrings(R.string.text_billing));
        LoginData data = CommonData.getLoginResponseData();
        tvName.setText(data.getUsername());
        // A placeholder login address is replaced with a prompt. The underline is OR-ed into the
        // existing paint flags, so the other text flags are kept.
        if (data.getEmail().contains("@jungleworks.auth")) {
            tvEmail.setText(TextUtil.getString(activity, R.string.test_connect_your_email));
            tvEmail.setPaintFlags(tvEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        } else {
            tvEmail.setText(data.getEmail());
        }

        tvMyCategory.setText(getStrings(R.string.text_my_categories));
        tvConfiguration.setText(getStrings(R.string.text_my_configuration));

        if (UserUtil.isFreelanceOnboarding()) {
            cvMyCategories.setVisibility(View.VISIBLE);
        } else {
            cvMyCategories.setVisibility(View.GONE);
        }
        tvChatWithAdmin.setText(getStrings(R.string.chat_with_admin));
        // The admin chat card appears only for users who are neither admin nor manager and whose
        // login data has HippoUtil enabled.
        if (!CommonData.isAdmin()
                && HippoUtil.isHippoEnabled(CommonData.getLoginResponseData())
                && !CommonData.isManager()) {
            cvChatWithAdmin.setVisibility(View.VISIBLE);
        } else {
            cvChatWithAdmin.setVisibility(View.GONE);
        }

        if (Integer.parseInt(CommonData.getUserType()) == 2 ||
                Integer.parseInt(CommonData.getUserType()) == 3) {
            cvConfiguration.setVisibility(View.VISIBLE);
        } else {
            cvConfiguration.setVisibility(View.GONE);
        }


        // Shows the logo from login data at first. imageUpload replaces it once the marketplace
        // response arrives.
        new GlideUtil.GlideUtilBuilder(ivProfileImage)
                .setLoadItem(data.getLogo())
                .setError(R.drawable.ic_image_placeholder)
                .setPlaceholder(R.drawable.ic_image_placeholder)
                .build();


    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvVisitYourtWebsite:

                startActivity(Utils.openLink(  domain + "/en/?access_token_web="+accessToken+"&vendor_id_web="+vendorID));

                break;

            case R.id.cvBillingPlan:

                Intent intentBillingPlan = new Intent(getContext() , BillingPlanActivity.class);
                startActivity(intentBillingPlan);

                break;

            case R.id.cvCatalogue:
                Intent intentCatalogue = new Intent(getContext() , CatalogueNewActivity.class);
                startActivity(intentCatalogue);

                break;

            case R.id.cvMyCategories:
                startActivity(new Intent(getActivity(), MyCategoriesActivity.class));
                break;
            case R.id.cvChatWithAdmin:
                HippoUtil.openAdminChat(activity);
                break;
            case R.id.llProfile:
                Intent intent = new Intent(getActivity(), ProfileDetailActivity.class);
                intent.putExtra("EXTRA_MODEL_CLASS", data);
                // Only the first entry's role data is sent, so this relies on the manager response
                // holding at least one element. Before that response arrives, the extra is simply
                // left out.
                if (CommonData.isManager() && managerDataList != null) {
                    intent.putExtra("EXTRA_MODEL_CLASS_MANAGER",
                            managerDataList.get(0).getRoleData());
                }
                // Started from the host activity with REQUEST_CODE_TO_UPDATE_PROFILE, so the
                // activity, not this fragment, receives the result.
                activity.startActivityForResult(intent, REQUEST_CODE_TO_UPDATE_PROFILE);
                break;
            case R.id.cvConfiguration:
                Intent intent1 = new Intent(getContext(), ConfigurationActivity.class);
                intent1.putExtra("EXTRA_IS_CLOSED", data);
                activity.startActivityForResult(intent1, REQUEST_CODE_FOR_CONFIGURATION);
                break;
            case  R.id.cvAnalytics:
                Intent intent2 = new Intent(mActivity, WebviewActivity.class);
                intent2.putExtra("HEADER_WEBVIEW", getStrings(R.string.text_analytics));
                intent2.putExtra("URL_WEBVIEW", Utils.getAnalyticUrl(activity));
                startActivity(intent2);
                break;
        }
    }


    /**
     * Sends the logged-in manager id and, on success, replaces managerDataList with the returned
     * array. On failure the list keeps its previous value, which is null on first load.
     */
    private void apiHitToGetManagerDetail() {

        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("manager_id", CommonData.getLoginResponseData()
                .getManagerId());

        RestClient.getApiInterface(getContext()).getManagerDetail(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(getActivity(), true, true) {
            @Override
            public void success(BaseModel baseModel) {

                ManagerData[] managerArray = baseModel.toResponseModel(ManagerData[].class);
                managerDataList = new ArrayList<>(Arrays.asList(managerArray));
            }

            @Override
            public void failure(APIError error) {

            }
        });

    }


    /**
     * Public so the host can re-fetch with a visible progress indicator; onCreateView calls it
     * with false. The flag fills the same argument that the manager request sets to true.
     */
    public void apiHitToGetMarketplaceSfDetails(boolean isProgressVisible) {


        CommonParams.Builder builder = ApiUtil.getBuilder(true);

        RestClient.getApiInterface(getContext()).getMarketplaceSfDetails(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(getActivity(), isProgressVisible, true) {
            @Override
            public void success(BaseModel baseModel) {

                // Overwrites data, so later taps on the profile and configuration cards pass the
                // latest details.
                data = baseModel.toResponseModel(MarketplaceSfData.class);
                Log.d("-----" , ""+data);
                imageUpload(data.getLogo());
                // Custom fields are stored only when present and non-empty, so an empty response
                // never clears values already held in CommonData.
                if (data.getCustomFields() != null && data.getCustomFields().size() > 0) {
                    CommonData.setCustomFields(data.getCustomFields());
                }

            }

            @Override
            public void failure(APIError error) {

            }
        });
    }

    /**
     * Reloads the profile image from the given logo and hides pbProfileImage when the load
     * succeeds or fails. Only this load hides the spinner, since the first logo load in setData
     * has no completion listener.
     */
    private void imageUpload(String uri) {

        new GlideUtil.GlideUtilBuilder(ivProfileImage)
                .setLoadItem(uri)
                .setError(R.drawable.ic_image_placeholder)
                .setPlaceholder(R.drawable.ic_image_placeholder)
                .setLoadCompleteListener(new GlideUtil.OnLoadCompleteListener() {
                    @Override
                    public void onLoadCompleted() {
                        pbProfileImage.setVisibility(View.GONE);
                    }

                    @Override
                    public void onLoadFailed() {
                        pbProfileImage.setVisibility(View.GONE);
                    }
                })
                .build();

    }




}
