/*
 * Drives the merchant home screen: it binds the layout, reads one flag from its arguments, loads
 * dashboard figures from the server and then shows either a sales and orders summary or a
 * swipeable onboarding pager. Control runs from onCreateView through getArgument and init, which
 * fills static labels and starts fetchHomeData; the response feeds setHomeData, which picks the
 * panel and, on the onboarding path, builds the pager and may open a details dialog after a delay.
 * Saving that dialog calls back into onSaveButtonClicked, which posts the details and then updates
 * the cached login data, the HomeActivity header and the dialog. The login data held by CommonData
 * is read and written throughout, and the dialog field links the delayed opener to the save
 * callback.
 */
package com.example.yelomerchantappp.home.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.ApiUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.UserUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.base.fragment.BaseFragment;
import com.example.yelomerchantappp.billingPlan.activity.BillingPlanActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.Dialog.AdminDescriptionDialog;
import com.example.yelomerchantappp.home.activity.CreateOrderActivity;
import com.example.yelomerchantappp.home.activity.HomeActivity;
import com.example.yelomerchantappp.home.adapter.CommonTabPagerAdapter;
import com.example.yelomerchantappp.home.callback.AdminDescriptionSaveListener;
import com.example.yelomerchantappp.home.model.homeAnalyticsData.HomeData;
import com.example.yelomerchantappp.home.noDataFragments.AddDomainFragment;
import com.example.yelomerchantappp.home.noDataFragments.AddProductFragment;
import com.example.yelomerchantappp.home.noDataFragments.SwipeToTipsFragment;
import com.example.yelomerchantappp.login.model.loginResponseModel.LoginData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.retrofit2.APIError;
import com.example.yelomerchantappp.retrofit2.CommonParams;
import com.example.yelomerchantappp.retrofit2.ResponseResolver;
import com.example.yelomerchantappp.retrofit2.RestClient;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;

import java.util.ArrayList;

public class HomeFragment extends BaseFragment implements AdminDescriptionSaveListener {

    /**
     * Argument key for a boolean; when true, setHomeData skips its first branch, so having orders
     * no longer shows the summary panel by itself.
     */
    public static final String SHOW_GET_STARTED_VIEW = "SHOW_GET_STARTED_VIEW";

    private RelativeLayout withDataRL;
    private Button btnCreateOrder;
    private ImageView ivShareLink;
    private TextView tvTodaySales, tvTodaySalesValue, tvTotalSales, tvTotalSalesValue, tvVisitYourtWebsiteHome;
    private TextView tvCancelledOrdersLabel, tvCancelledOrdersValue, tvPendingOrdersLabel, tvPendingOrdersValue, tvOngoingOrdersLabel, tvOngoingOrdersValue;
    private TextView tvSales, tvOrders;
    private Dialog dialog;
    private TextView welcomeTV;
    private TextView getReadyTV;
    private TextView tvGettingStarted;
    private ViewPager noDataPager;
    private TextView tvTodaysDealLabel, tvCancelledAmount, tvAmount, tvUpgradeMessage;
    private DotsIndicator dots_indicator;
    private CommonTabPagerAdapter adapter;
    private SwipeRefreshLayout layoutRefresh;
    private Button printBT;
    private LinearLayout noDataRL;
    /**
     * Stays false when the argument is absent.
     */
    private boolean isGetStartedViewVisible;
    /**
     * Screen width in pixels, set in setPagerAdapter before the adapter is attached; the page
     * listener compares it against 1080 to pick padding sizes.
     */
    private int width;
    /**
     * Replaced on each successful fetch and read only by setHomeData.
     */
    private HomeData homeData;
    private TextView tvVisitWebsite;
    private TextView tvShareStore;

    public HomeFragment() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_home, container, false);
        // The flag is read before init starts the fetch, so it is already set when setHomeData
        // runs on the response.
        getArgument();
        init(view);
        return view;
    }

    /**
     * Get Argument
     */
    private void getArgument() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            if (bundle.containsKey(SHOW_GET_STARTED_VIEW)) {
                isGetStartedViewVisible = bundle.getBoolean(SHOW_GET_STARTED_VIEW);
            }
        }
    }


    private void pageChangeListener() {
        // Horizontal swipes would otherwise compete with the pull-to-refresh gesture, so refresh
        // is turned off while a page scrolls and back on once a page is selected or the scroll
        // state changes.
        noDataPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                layoutRefresh.setEnabled(false);
            }

            @Override
            public void onPageSelected(int position) {
                layoutRefresh.setEnabled(true);
                // Padding decides how much of the neighbouring cards shows. The first page gets
                // right padding only, so the next card peeks in; on a 1080-pixel-wide screen that
                // is 300, on narrower screens 100.
                if (position == 0) {
                    if (width >= 1080) {
                        noDataPager.setPadding(0, 0, 300, 0);
                    } else {
                        noDataPager.setPadding(0, 0, 100, 0);
                    }
                } else if (position == adapter.getCount() - 1) {
                    if (width >= 1080) {
                        noDataPager.setPadding(300, 0, 0, 0);
                    } else {
                        noDataPager.setPadding(100, 0, 0, 0);
                    }
                } else if (position > 0 && position < adapter.getCount() - 1) {
                    if (width >= 1080) {
                        noDataPager.setPadding(150, 0, 150, 0);
                    } else {
                        noDataPager.setPadding(50, 0, 50, 0);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                layoutRefresh.setEnabled(true);
            }
        });
    }


    /**
     * Adds page in adapter
     */
    private void setPagerAdapter() {
        // Each call builds new page fragments and a new adapter, so every refresh that reaches the
        // onboarding branch replaces the pager contents.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        width = displayMetrics.widthPixels;
        // Page order is tips, then FRAGMENT_TYPE 0, 1, the product page, 3 and 2; the product page
        // is left out when business type is 2, giving five pages instead of six.
        ArrayList<Fragment> fragments = new ArrayList<>();
        fragments.add(new SwipeToTipsFragment());

        AddDomainFragment addDomainFragment = new AddDomainFragment();
        Bundle argument = new Bundle();
        argument.putInt("FRAGMENT_TYPE", 0);
        addDomainFragment.setArguments(argument);
        fragments.add(addDomainFragment);

        AddDomainFragment connectDomainFragment = new AddDomainFragment();
        Bundle arg = new Bundle();
        arg.putInt("FRAGMENT_TYPE", 1);
        connectDomainFragment.setArguments(arg);
        fragments.add(connectDomainFragment);

        if (CommonData.getLoginResponseData().getBusinessType() != 2) {
            fragments.add(new AddProductFragment());
        }

        AddDomainFragment addPaymentFragment = new AddDomainFragment();
        Bundle argPayment = new Bundle();
        argPayment.putInt("FRAGMENT_TYPE", 3);
        addPaymentFragment.setArguments(argPayment);
        fragments.add(addPaymentFragment);

        AddDomainFragment shipping = new AddDomainFragment();
        Bundle arShipping = new Bundle();
        arShipping.putInt("FRAGMENT_TYPE", 2);
        shipping.setArguments(arShipping);
        fragments.add(shipping);

        // Starting padding suits the first page; on narrow screens it is 150 until a page is
        // selected, after which the listener's values apply.
        if (width >= 1080) {
            noDataPager.setPadding(0, 0, 300, 0);
        } else {
            noDataPager.setPadding(0, 0, 150, 0);
        }
        // Lets neighbouring pages draw inside the padding, which is what makes them visible beside
        // the current card.
        noDataPager.setClipToPadding(false);
        adapter = new CommonTabPagerAdapter(getChildFragmentManager(), fragments, null);
        noDataPager.setAdapter(adapter);

        setDotsIndicator();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the network calls and later cast to HomeActivity when the save succeeds, so
        // that path needs a HomeActivity host.
        mActivity = (Activity) context;
    }

    private void init(View view) {
        btnCreateOrder = view.findViewById(R.id.btnCreateOrder);
        dots_indicator = view.findViewById(R.id.dots_indicator);
        ivShareLink = view.findViewById(R.id.ivShareLink);
        noDataPager = view.findViewById(R.id.noDataPager);
        tvVisitWebsite = view.findViewById(R.id.tvVisitWebsite);
        tvVisitYourtWebsiteHome = view.findViewById(R.id.tvVisitYourtWebsiteHome);
        noDataRL = view.findViewById(R.id.noDataRL);
        withDataRL = view.findViewById(R.id.withDataRL);
        getReadyTV = view.findViewById(R.id.getReadyTV);
        welcomeTV = view.findViewById(R.id.welcomeTV);
        tvVisitWebsite.setText(getStrings(R.string.text_visit_website));
        // Shows the first domain only when the list is non-empty; otherwise the layout's own text
        // stays.
        if (CommonData.getLoginResponseData().getDomainNames() != null && CommonData.getLoginResponseData().getDomainNames().size() > 0) {
            tvVisitYourtWebsiteHome.setText(CommonData.getLoginResponseData().getDomainNames().get(0));
        }
        // OR keeps the existing paint flags and adds underlining.
        tvVisitYourtWebsiteHome.setPaintFlags(tvVisitYourtWebsiteHome.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        getReadyTV.setText(getStrings(R.string.text_ready_to_sell));
        welcomeTV.setText(getStrings(R.string.text_welcome_to_yelo) + " " + Utils.getAppName(getActivity()));

        if (CommonData.getLoginResponseData().getBusinessType() == 1 && (CommonData.isAdmin() || CommonData.isMerchant())) {
            btnCreateOrder.setVisibility(View.GONE);
        } else {
            btnCreateOrder.setVisibility(View.GONE);
        }

        // Label is the word for create, a space, then the configured terminology for an order.
        btnCreateOrder.setText(getStrings(R.string.text_create) + getStrings(R.string.empty_space) + TextUtil.getTerminology().getORDER());
        tvTodaysDealLabel = view.findViewById(R.id.tvTodaysDealLabel);
        tvCancelledAmount = view.findViewById(R.id.tvCancelledAmount);
        tvAmount = view.findViewById(R.id.tvAmount);
        tvUpgradeMessage = view.findViewById(R.id.tvUpgradeMessage);
        layoutRefresh = view.findViewById(R.id.layoutRefresh);
        tvSales = view.findViewById(R.id.tvSales);
        tvTodaySales = view.findViewById(R.id.tvTodaySales);
        tvTodaySalesValue = view.findViewById(R.id.tvTodaySalesValue);
        tvTotalSales = view.findViewById(R.id.tvTotalSales);
        tvTotalSalesValue = view.findViewById(R.id.tvTotalSalesValue);
        tvOrders = view.findViewById(R.id.tvOrders);
        tvCancelledOrdersLabel = view.findViewById(R.id.tvCancelledOrdersLabel);
        tvCancelledOrdersValue = view.findViewById(R.id.tvCancelledOrdersValue);
        tvPendingOrdersLabel = view.findViewById(R.id.tvPendingOrdersLabel);
        tvPendingOrdersValue = view.findViewById(R.id.tvPendingOrdersValue);
        tvOngoingOrdersLabel = view.findViewById(R.id.tvOngoingOrdersLabel);
        tvOngoingOrdersValue = view.findViewById(R.id.tvOngoingOrdersValue);
        // Static labels are set before the first fetch, which shows the loader; pull-to-refresh
        // later fetches without it.
        addSwipeListener();
        setDataOnViews();
        fetchHomeData(true);
        setOnClickListener();
        pageChangeListener();
    }

    private void setOnClickListener() {
        // This fragment handles all four clicks in onClick, which first lets BaseFragment handle
        // the view.
        ivShareLink.setOnClickListener(this);
        tvAmount.setOnClickListener(this);
        tvVisitYourtWebsiteHome.setOnClickListener(this);
        btnCreateOrder.setOnClickListener(this);
    }

    /**
     * Add Swipe Listener
     */
    private void addSwipeListener() {
        layoutRefresh.setOnRefreshListener(() -> fetchHomeData(false));
    }

    private void setDotsIndicator() {
        // Binds the dots to the pager; with more than one page the adapter is set again and the
        // dots re-bound, otherwise the dots are hidden.
        dots_indicator.setViewPager(noDataPager);
        if (adapter.getCount() > 1) {
            noDataPager.setAdapter(adapter);
            dots_indicator.setViewPager(noDataPager);
        } else {
            dots_indicator.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // The base class handles the click first, then the view id selects the action here.
        super.onClick(view);
        switch (view.getId()) {
            case R.id.btnCreateOrder:
                startActivity(new Intent(getContext(), CreateOrderActivity.class));
                break;
            case R.id.ivShareLink:
                // Sharing needs login data and at least one domain; otherwise the click does
                // nothing. The shared text is the prefix string followed directly by the first
                // domain.
                if (CommonData.getLoginResponseData() != null && CommonData.getLoginResponseData().getDomainNames() != null && !CommonData.getLoginResponseData().getDomainNames().isEmpty()) {
                    Intent shareIntent = new Intent();
                    shareIntent.setAction(Intent.ACTION_SEND);
                    shareIntent.putExtra(Intent.EXTRA_TEXT, TextUtil.getString(getContext(), R.string.text_share_message_prefix) + CommonData.getLoginResponseData().getDomainNames().get(0));
                    shareIntent.setType("text/plain");
                    startActivity(shareIntent);

                }
                break;
            case R.id.tvAmount:
                startActivity(new Intent(getContext(), BillingPlanActivity.class));
                break;
            case R.id.tvVisitYourtWebsiteHome:
                // With no domain there is nothing to open, so the click is ignored.
                if (CommonData.getLoginResponseData().getDomainNames() == null || CommonData.getLoginResponseData().getDomainNames().isEmpty()) {
                    break;
                }
                String domainName = CommonData.getLoginResponseData().getDomainNames().get(0);
                // A domain without the https scheme gets it prepended, so a bare host name becomes
                // a full link.
                if (!domainName.contains("https://")) {
                    domainName = "https://" + domainName;
                }
                // With customer info present, the link points to the site's English path and
                // carries the app access token and vendor id as query parameters; without it only
                // the domain is opened.
                if (CommonData.getLoginResponseData().getCustomerInfo() != null) {
                    startActivity(Utils.openLink(domainName + "/en/?access_token_web=" +
                            CommonData.getLoginResponseData().getCustomerInfo().getAppAccessToken() + "&vendor_id_web=" +
                            CommonData.getLoginResponseData().getCustomerInfo().getVendorId()));

                } else {
                    startActivity(Utils.openLink(domainName));
                }
                break;
        }
    }

    /**
     * Builds a bundle holding the current user id under USER_ID.
     */
    private Bundle getStartedLogEvent() {
        Bundle bundle = new Bundle();
        bundle.putString("USER_ID", CommonData.getUserId());
        return bundle;
    }

    /**
     * Set Data
     */
    private void setDataOnViews() {
        // Sales heading reads as the sales word, then the currency symbol inside brackets after
        // the word for in, for example sales followed by the symbol in brackets.
        tvSales.setText(getStrings(R.string.text_sales) + getStrings(R.string.left_bracket) + getStrings(R.string.text_in) + getStrings(R.string.empty_space) + TextUtil.getCurrencySymbol() + getStrings(R.string.right_bracket));
        tvOrders.setText(TextUtil.getTerminology().getORDERS());
        tvTodaySales.setText(getStrings(R.string.text_today));
        tvTotalSales.setText(getStrings(R.string.text_total));
        tvCancelledOrdersLabel.setText(TextUtil.getTerminology().getCANCELLED());
        tvPendingOrdersLabel.setText(TextUtil.getTerminology().getPENDING());
        // The ongoing label is paired below with the dispatched order count.
        tvOngoingOrdersLabel.setText(TextUtil.getTerminology().getOngoing());
    }

    /**
     * Api Hit For Fetch Home Data
     *
     * @param showLoader is progress bar visible
     */
    private void fetchHomeData(boolean showLoader) {
        // The builder from ApiUtil supplies the common request parameters; its map is the whole
        // request.
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        // showLoader is true for the first load and false for pull-to-refresh, where the refresh
        // spinner already shows progress.
        RestClient.getApiInterface(mActivity).fetchHomeData(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(mActivity, showLoader, true) {
            @Override
            public void success(BaseModel baseModel) {
                // Converts the generic response into HomeData before the views are filled.
                homeData = baseModel.toResponseModel(HomeData.class);
                setHomeData();
                // The spinner is stopped on both success and failure so it never stays spinning.
                layoutRefresh.setRefreshing(false);
            }

            @Override
            public void failure(APIError error) {
                layoutRefresh.setRefreshing(false);
            }
        });

    }

    private void setHomeData() {
        // Revenue values pass through getDoubleValue as strings and are prefixed with the currency
        // symbol.
        tvTodaySalesValue.setText(TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue(String.valueOf(homeData.getTodayRevenue())));
        tvTotalSalesValue.setText(TextUtil.getCurrencySymbol() + TextUtil.getDoubleValue(String.valueOf(homeData.getRevenue())));
        tvCancelledOrdersValue.setText(String.valueOf(homeData.getCancelOrders()));
        tvPendingOrdersValue.setText(String.valueOf(homeData.getPendingOrders()));
        tvOngoingOrdersValue.setText(String.valueOf(homeData.getDispatchedOrders()));
        // Any orders at all show the summary, for example 1 cancelled, 0 pending and 0 dispatched
        // sums to 1, unless the get-started flag is set.
        if ((homeData.getCancelOrders() + homeData.getPendingOrders() + homeData.getDispatchedOrders() > 0) && !isGetStartedViewVisible) {
            noDataRL.setVisibility(View.GONE);
            withDataRL.setVisibility(View.VISIBLE);
        } else if (!(CommonData.getLoginResponseData().getUserType() == 2) || UserUtil.isFreelanceOnboarding()) {
            noDataRL.setVisibility(View.GONE);
            withDataRL.setVisibility(View.VISIBLE);
        } else {
            noDataRL.setVisibility(View.VISIBLE);
            // The pager is built only on this path, so dots and page padding exist only when
            // onboarding is shown.
            setPagerAdapter();
            withDataRL.setVisibility(View.GONE);
            // The details dialog is scheduled only while the login data says the user has not yet
            // filled it in; success later sets that value to 1, which stops further scheduling.
            if (CommonData.getLoginResponseData().getIsTellUsAboutYourself() == 0) {
                new Handler().postDelayed(() -> {
                    Bundle bundle = new Bundle();
                    // These keys match those read when saving; COUNTRY_SHORT_CODE and DESCRIPTION
                    // are also read there but are not put here.
                    bundle.putString("USER_NAME", CommonData.getLoginResponseData().getFirstName());
                    bundle.putString("USER_EMAIL_ID", CommonData.getLoginResponseData().getEmail());
                    bundle.putString("USER_PHONE_NUMBER", CommonData.getLoginResponseData().getPhone());
                    // After three seconds the fragment may no longer be attached, so the dialog is
                    // skipped when there is no activity.
                    if (getActivity() != null) {
                        dialog = openDescriptionDialog(bundle);
                        // Touching outside cannot dismiss it, so it closes only through its own
                        // controls or a successful save.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                        dialog.show();
                    }
                }, 3000);
            }
        }
    }


    private Dialog openDescriptionDialog(Bundle bundle) {
        // Passing this fragment as the listener routes the dialog's save to onSaveButtonClicked.
        Dialog dialogs = AdminDescriptionDialog.getInstance(getContext(), this, bundle);
        return dialogs;
    }

    /**
     * After click on save button
     *
     * @param bundle is bundle with some data
     */
    @Override
    public void onSaveButtonClicked(Bundle bundle) {

        // Forwards the dialog's values to the profile update request.
        apiHitForEditAdminDetails(bundle);

    }


    /**
     * Edit Admin Profile
     */
    private void apiHitForEditAdminDetails(Bundle bundle) {
        // The request combines the dialog's values with company address, name and location from
        // the cached login data.
        LoginData loginData = CommonData.getLoginResponseData();
        boolean showLoader = true;
        CommonParams.Builder builder = ApiUtil.getBuilder(true);
        builder.add("email", bundle.getString("USER_EMAIL_ID"));
        builder.add("first_name", bundle.getString("USER_NAME"));
        // Username is sent with the same value as the first name.
        builder.add("username", bundle.getString("USER_NAME"));
        builder.add("country_phone_code", bundle.getString("COUNTRY_SHORT_CODE"));
        builder.add("address", loginData.getCompanyAddress());
        builder.add("company_name", loginData.getCompanyName());
        builder.add("phone", bundle.getString("USER_PHONE_NUMBER"));
        builder.add("latitude", loginData.getCompanyLatitude());
        builder.add("longitude", loginData.getCompanyLongitude());
        builder.add("language", CommonData.getLanguageCode());
        builder.add("usecase_description", bundle.getString("DESCRIPTION"));
        // Tells the server the details step is done, matching the local flag set on success.
        builder.add("is_tell_us_about_yourself", 1);
        // showLoader is passed for both loader flags of the resolver.
        RestClient.getApiInterface(getContext()).editAdminProfile(builder.build().getMap()).enqueue(new ResponseResolver<BaseModel>(getActivity(), showLoader, showLoader) {
            @Override
            public void success(BaseModel baseModel) {
                // On success the cached login data takes the new values, so later screens and the
                // next setHomeData see them without a reload.
                CommonData.getLoginResponseData().setFirstName(bundle.getString("USER_NAME"));
                CommonData.getLoginResponseData().setCountryPhoneCode(bundle.getString("COUNTRY_SHORT_CODE"));
                CommonData.getLoginResponseData().setPhone(bundle.getString("USER_PHONE_NUMBER"));
                CommonData.getLoginResponseData().setEmail(bundle.getString("USER_EMAIL_ID"));
                CommonData.getLoginResponseData().setIsTellUsAboutYourself(1);
                ((HomeActivity) mActivity).setName(CommonData.getLoginResponseData().getFirstName());
                ((HomeActivity) mActivity).setEmail(CommonData.getLoginResponseData().getEmail(), false);
                // Closes the dialog opened by the delayed task in setHomeData only after the save
                // succeeds.
                dialog.dismiss();
            }

            // A failed save leaves the cached data untouched and the dialog open.
            @Override
            public void failure(APIError error) {

            }
        });
    }
}
