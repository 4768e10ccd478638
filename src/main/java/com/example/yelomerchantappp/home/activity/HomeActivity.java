/*
 * Hosts the merchant app's main screen: a bottom navigation bar that drives a ViewPager of
 * fragments, plus a header bar whose icons and title change per tab. Which fragments exist and
 * which menu items remain depends on whether freelance onboarding is active and on whether the
 * logged-in user's type equals 8, all read from CommonData and UserUtil. onCreate wires views,
 * listeners, menu filtering and the adapter in a fixed order, then reacts to a success-message
 * extra and an optional push payload. Results from child screens are routed by request code to the
 * fragment currently shown, or restart the activity.
 */
package com.example.yelomerchantappp.home.activity;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.yelomerchantappp.Crashlytics.Crashlytics;
import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.AnalyticsUtil;
import com.example.yelomerchantappp.Utils.HippoUtil;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.UserUtil;
import com.example.yelomerchantappp.Utils.Utils;
import com.example.yelomerchantappp.accountDetail.activity.AccountDetailActivity;
import com.example.yelomerchantappp.base.activity.BaseActivity;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.adapter.HomePagerAdapter;
import com.example.yelomerchantappp.home.fragment.HomeFragment;
import com.example.yelomerchantappp.home.fragment.OrdersFragment;
import com.example.yelomerchantappp.home.fragment.ProfileFragment;
import com.example.yelomerchantappp.home.fragment.ProjectsFragment;
import com.example.yelomerchantappp.notification.activity.NotificationActivity;
import com.example.yelomerchantappp.plugin.Log;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the click handling that setClickListener registers, passing each click to
 * BaseActivity.onClick before its own switch.
 */
public class HomeActivity extends BaseActivity {

    public RelativeLayout actionBarViewRL;
    public ImageView ivProfileImage;
    public ProgressBar pbProfileImage;
    public RelativeLayout profileViewRL;
    /**
     * Result extra key; when a request-7000 result carries it, the visible OrdersFragment is
     * refreshed.
     */
    public static final String EXTRA_IS_UPDATED_ORDER_STATUS = "EXTRA_IS_UPDATED_ORDER_STATUS";
    /**
     * Intent action compared in the request-101 result branch to pick the domain-purchased
     * snackbar over the generic one.
     */
    public static final String ACTION_DOMAIN_PURCHAGED = "ACTION_DOMAIN_PURCHAGED";
    /**
     * Parsed from the EXTRA_PUSH_DATA intent extra; null when the extra is absent or is not valid
     * JSON.
     */
    private JSONObject pushJsonData;
    private static final String EXTRA_SUCCESS_MESSAGE = "EXTRA_SUCCESS_MESSAGE";
    /**
     * Request code for the account-detail screen opened when a request-101 result comes back
     * cancelled.
     */
    private static final int REQUEST_CODE_TO_ADD_CARD = 1001;
    private TextView tvProfileEmail, tvProfileName, tvHeader, tvSideActionBar;
    private ViewPager pagerHome;
    private BottomNavigationView bottomNavigationView;
    private ImageView ivBack, ivChat, ivNotification;
    private Crashlytics crashlytics;
    private HomePagerAdapter homePagerAdapter;

    /**
     * Set by the first back press and cleared 2000 ms later, so only a second press inside that
     * window reaches super.onBackPressed.
     */
    boolean doubleBackToExitPressedOnce = false;


    @Override
    public void onBackPressed() {
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
        }
        doubleBackToExitPressedOnce = true;
        Utils.snackBar(this, getString(R.string.backbtn_double_Click_message));
        // Resets the flag after two seconds; a press at 1.5 s finds it still true, a press at 2.5
        // s starts the cycle again.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                doubleBackToExitPressedOnce = false;
            }
        }, 2000);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        crashlytics = new Crashlytics();
        crashlytics.setCrashlyticsCustomKeys();
        crashlytics.setCrashlyticsCustomKeys();
        AnalyticsUtil.setUserProperties(this);
        // init must run before profileUpdatedSnackBar, which uses the pager and navigation view
        // that init looks up.
        init();
        profileUpdatedSnackBar();
        // A malformed payload throws JSONException and is treated as no push data, so the screen
        // still opens normally.
        try {
            pushJsonData = getPushData();
        } catch (JSONException e) {
            pushJsonData = null;
        }

        if (pushJsonData != null) {
            Log.e("=====", pushJsonData.toString());
            try {
                handlePushNotification(pushJsonData);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Runs when the activity was started with a success message, as reStartActivity does. It shows
     * the message and selects the profile tab; for example, with freelance onboarding the pager
     * moves to index 3, where getFragmentList puts ProfileFragment.
     */
    private void profileUpdatedSnackBar() {
        if (getIntent().hasExtra(EXTRA_SUCCESS_MESSAGE)) {
            Utils.snackBarSuccess(this, getIntent().getStringExtra(EXTRA_SUCCESS_MESSAGE));
            if (UserUtil.isFreelanceOnboarding()) {
                pagerHome.setCurrentItem(3);
                bottomNavigationView.setSelectedItemId(R.id.icProfile);
            } else {
                pagerHome.setCurrentItem(2);
                bottomNavigationView.setSelectedItemId(R.id.icProfile);
            }
        }
    }

    private void init() {
        hideKeyboard(this);
        tvSideActionBar = findViewById(R.id.tvSideActionBar);
        tvHeader = findViewById(R.id.tvHeader);
        ivBack = findViewById(R.id.ivBack);
        ivChat = findViewById(R.id.ivChat);
        tvProfileEmail = findViewById(R.id.tvProfileEmail);
        tvProfileName = findViewById(R.id.tvProfileName);
        // tvProfileName and tvProfileEmail have to be looked up first, since setName and setEmail
        // write to them right away.
        setName(CommonData.getLoginResponseData().getFirstName());
        setEmail(CommonData.getLoginResponseData().getEmail(), false);
        pbProfileImage = findViewById(R.id.pbProfileImage);
        ivProfileImage = findViewById(R.id.ivProfileImage);
        profileViewRL = findViewById(R.id.profileViewRL);
        actionBarViewRL = findViewById(R.id.actionBarViewRL);
        ivNotification = findViewById(R.id.ivNotification);
        pagerHome = findViewById(R.id.pagerHome);
        // getFragmentList builds at most four pages, so a limit of 4 keeps every page alive while
        // the user switches tabs.
        pagerHome.setOffscreenPageLimit(4);
        bottomNavigationView = findViewById(R.id.bottonNavigationBar);
        // The navigation listener is registered before filterUsertype selects items, and the pager
        // adapter is set only after that, as the last step of init.
        setBottonNavigationBarListener();
        setClickListener();
        filterUsertype();
        setPagerAdapter();
    }

    /**
     * Returns null when the extra is missing; otherwise it parses the string, which can throw
     * JSONException back to onCreate.
     */
    private JSONObject getPushData() throws JSONException {
        return getIntent().hasExtra("EXTRA_PUSH_DATA") ? new JSONObject(getIntent().getStringExtra("EXTRA_PUSH_DATA")) : null;
    }

    private void setPagerAdapter() {
        homePagerAdapter = new HomePagerAdapter(getSupportFragmentManager(), getFragmentList());
        pagerHome.setAdapter(homePagerAdapter);
    }

    private void setClickListener() {
        tvSideActionBar.setOnClickListener(this);
        ivBack.setOnClickListener(this);
        ivChat.setOnClickListener(this);
        ivNotification.setOnClickListener(this);
        findViewById(R.id.tvLogout).setOnClickListener(this);
    }

    /**
     * Calls the base handler first, then handles the ids registered in setClickListener; the
     * logout text is found directly rather than kept in a field.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);
        switch (view.getId()) {

            case R.id.tvSideActionBar:
                startActivity(new Intent(this, CreateOrderActivity.class));
                break;

            case R.id.ivBack:
                onBackPressed();
                break;

            case R.id.ivChat:
                HippoUtil.openHippoChat(this, getStrings(R.string.chat));
                break;

            case R.id.ivNotification:
                navigateToNotifications();
                break;

            case R.id.tvLogout:
                logoutUser();
                break;
        }
    }

    private void navigateToNotifications() {
        startActivity(new Intent(HomeActivity.this, NotificationActivity.class));
    }


    private void logoutUser() {
        Utils.logoutUser(this);
    }

    /**
     * Every selection refreshes the header before moving the pager, and returning true marks the
     * item as the selected one.
     */
    private void setBottonNavigationBarListener() {
        bottomNavigationView.setOnNavigationItemSelectedListener(new BottomNavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(MenuItem item) {
                setActionBar(item.getItemId());
                setPagerItem(item.getItemId());
                return true;
            }
        });
    }

    /**
     * Turns a menu id into a pager index that matches the fragment order from getFragmentList, and
     * skips setCurrentItem when that page is already shown. For example, a type-8 user has only
     * Orders and Profile, so icOrders maps to 0 and icProfile to 1.
     */
    private void setPagerItem(int itemId) {
        switch (itemId) {
            case R.id.icHome:
                if (pagerHome.getCurrentItem() != 0) {
                    pagerHome.setCurrentItem(0);
                }
                break;

            // With freelance onboarding the order is Home, Projects, Orders, Profile, so Orders is
            // at index 2.
            case R.id.icOrders:
                if (UserUtil.isFreelanceOnboarding()) {
                    if (pagerHome.getCurrentItem() != 2) {
                        pagerHome.setCurrentItem(2);
                    }
                } else if (CommonData.getLoginResponseData().getUserType() == 8) {
                    if (pagerHome.getCurrentItem() != 0) {
                        pagerHome.setCurrentItem(0);
                    }
                } else {
                    if (pagerHome.getCurrentItem() != 1) {
                        pagerHome.setCurrentItem(1);
                    }
                }
                break;

            case R.id.icProfile:
                if (UserUtil.isFreelanceOnboarding()) {
                    if (pagerHome.getCurrentItem() != 3) {
                        pagerHome.setCurrentItem(3);
                    }
                } else if (CommonData.getLoginResponseData().getUserType() == 8) {
                    if (pagerHome.getCurrentItem() != 1) {
                        pagerHome.setCurrentItem(1);
                    }
                } else {
                    if (pagerHome.getCurrentItem() != 3) {
                        pagerHome.setCurrentItem(3);
                    }
                }
                break;

            // icProjects stays in the menu only under freelance onboarding, where ProjectsFragment
            // sits at index 1.
            case R.id.icProjects:
                if (pagerHome.getCurrentItem() != 1) {
                    pagerHome.setCurrentItem(1);
                }
                break;
        }
    }

    /**
     * Matches the bottom menu to the user: it sets the Orders title from the terminology
     * (contracts for freelance onboarding, orders otherwise) and removes the items whose fragments
     * getFragmentList leaves out.
     */
    private void filterUsertype() {
        if (UserUtil.isFreelanceOnboarding()) {
            bottomNavigationView.setSelectedItemId(R.id.icHome);
            bottomNavigationView.getMenu().findItem(R.id.icOrders).setTitle(TextUtil.getTerminology().getCONTRACTS());
        } else {
            bottomNavigationView.setSelectedItemId(R.id.icHome);
            bottomNavigationView.getMenu().findItem(R.id.icOrders).setTitle(TextUtil.getTerminology().getORDERS());
            bottomNavigationView.getMenu().findItem(R.id.icHome).setTitle(getStrings(R.string.text_home));
            bottomNavigationView.getMenu().findItem(R.id.icProfile).setTitle(getStrings(R.string.text_profile));
        }

        // Without freelance onboarding no ProjectsFragment is built, so the Projects item is
        // removed.
        if (!UserUtil.isFreelanceOnboarding()) {
            bottomNavigationView.setSelectedItemId(R.id.icHome);
            bottomNavigationView.getMenu().removeItem(R.id.icProjects);
        }

        // Type-8 users get no HomeFragment, so Home and Projects are removed and Orders becomes
        // the selected tab.
        if (CommonData.getLoginResponseData().getUserType() == 8) {
            bottomNavigationView.getMenu().removeItem(R.id.icHome);
            bottomNavigationView.getMenu().removeItem(R.id.icProjects);
            bottomNavigationView.setSelectedItemId(R.id.icOrders);
        }
    }

    /**
     * Hides every optional header control first, then shows only what the chosen tab needs. The
     * profile tab swaps the action bar for the profile header view.
     */
    private void setActionBar(int itemId) {
        ivNotification.setVisibility(View.GONE);
        ivBack.setVisibility(View.GONE);
        ivChat.setVisibility(View.GONE);
        profileViewRL.setVisibility(View.GONE);
        actionBarViewRL.setVisibility(View.VISIBLE);
        // Stays empty for an id none of the cases match, which leaves the header text blank.
        String title = "";
        switch (itemId) {
            case R.id.icHome:
                title = getStrings(R.string.text_home);
                tvSideActionBar.setVisibility(View.GONE);
                ivNotification.setVisibility(View.VISIBLE);
                profileViewRL.setVisibility(View.GONE);
                actionBarViewRL.setVisibility(View.VISIBLE);
                // chat is shown to admins, or when Hippo chat is enabled
                if (CommonData.isAdmin()) {
                    ivChat.setVisibility(View.VISIBLE);
                } else if (HippoUtil.isHippoEnabled(CommonData.getLoginResponseData())) {
                    ivChat.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.icOrders:
                tvSideActionBar.setVisibility(View.VISIBLE);
                profileViewRL.setVisibility(View.GONE);
                actionBarViewRL.setVisibility(View.VISIBLE);
                // The title uses the same terminology choice that filterUsertype applied to the
                // menu item, so the header and the tab label match.
                title = UserUtil.isFreelanceOnboarding() ? TextUtil.getTerminology().getCONTRACTS() : TextUtil.getTerminology().getORDERS();
                break;
            case R.id.icProjects:
                tvSideActionBar.setVisibility(View.GONE);
                profileViewRL.setVisibility(View.GONE);
                actionBarViewRL.setVisibility(View.VISIBLE);
                title = TextUtil.getTerminology().getPROJECTS();
                break;
            case R.id.icProfile:
                tvSideActionBar.setVisibility(View.GONE);
                profileViewRL.setVisibility(View.VISIBLE);
                actionBarViewRL.setVisibility(View.GONE);
                title = getStrings(R.string.text_profile);
                break;
        }
        tvHeader.setText(title);
    }


    /**
     * Only RESULT_OK results go through the switch. Each case that refreshes a screen asks the
     * adapter for the fragment on the current page and acts only if it has the expected type.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                // Refreshes orders only when the result carries EXTRA_IS_UPDATED_ORDER_STATUS and
                // the visible page is an OrdersFragment.
                case 7000:
                    if (data != null) {
                        if (data.hasExtra(EXTRA_IS_UPDATED_ORDER_STATUS)) {
                            Fragment fragment = (Fragment) homePagerAdapter.instantiateItem(pagerHome, pagerHome.getCurrentItem());
                            if (fragment instanceof OrdersFragment) {
                                ((OrdersFragment) fragment).refreshData();
                            }
                        }
                    }
                    break;
                // Passes the result's full extras bundle to the visible OrdersFragment for its
                // refresh.
                case 7001:
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        Fragment fragment = (Fragment) homePagerAdapter.instantiateItem(pagerHome, pagerHome.getCurrentItem());
                        if (fragment instanceof OrdersFragment) {
                            ((OrdersFragment) fragment).refreshData(bundle);
                        }
                    }
                    break;
                // An "IS_CLOSED" action makes a visible ProfileFragment reload its marketplace
                // details.
                case 100:
                    if (data.getAction().equals("IS_CLOSED")) {
                        Fragment fragment = (Fragment) homePagerAdapter.instantiateItem(pagerHome, pagerHome.getCurrentItem());
                        if (fragment instanceof ProfileFragment) {
                            ((ProfileFragment) fragment).apiHitToGetMarketplaceSfDetails(true);
                        }
                    }
                    break;

                // Chooses the success message by the result's action: ACTION_DOMAIN_PURCHAGED gets
                // the domain text, and any other action gets the generic update text.
                case 101:
                    if (data != null) {
                        String intentAction = data.getAction();
                        switch (intentAction) {
                            case ACTION_DOMAIN_PURCHAGED:
                                Utils.snackBarSuccess(this, getStrings(R.string.text_alert_domain_purchased_successfully));
                                break;

                            default:
                                Utils.snackBarSuccess(this, getStrings(R.string.text_updated_successfully));
                                break;
                        }
                    }
                    break;

                // Rebuilds the whole screen through reStartActivity, for example so the fragments
                // and menu are rebuilt from the current login data.
                case 200:
                    reStartActivity();
                    break;
            }

        }
        // Separate from the RESULT_OK switch: a cancelled (code 0) request-101 result that still
        // carries data opens the account details screen and asks the user to add a card.
        if (requestCode == 101 && resultCode == 0 && data != null) {
            Intent intent = new Intent(this, AccountDetailActivity.class);
            intent.putExtra("EXTRA_ADD_CARD_MESSAGE", getStrings(R.string.text_please_add_card_to_proceed));
            startActivityForResult(intent, REQUEST_CODE_TO_ADD_CARD);
        }
    }

    /**
     * Starts a fresh HomeActivity carrying the profile-updated message, which its onCreate shows
     * through profileUpdatedSnackBar, and then finishes this one.
     */
    private void reStartActivity() {
        overridePendingTransition(0, 0);
        Intent i = new Intent(this, HomeActivity.class);
        // CLEAR_TASK together with NEW_TASK clears the existing task, so the new instance becomes
        // the only activity in it.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        i.putExtra(EXTRA_SUCCESS_MESSAGE, getStrings(R.string.profile_updated_message));
        startActivity(i);
        finish();
    }


    /**
     * Pager pages in display order; the indexes used in setPagerItem and profileUpdatedSnackBar
     * refer to this list. Freelance onboarding gives Home, Projects, Orders, Profile; otherwise
     * the list is Home, Orders, Profile, with Home left out for type-8 users.
     */
    private ArrayList<Fragment> getFragmentList() {
        ArrayList<Fragment> list = new ArrayList<>();
        if (UserUtil.isFreelanceOnboarding()) {
            list.add(new HomeFragment());
            list.add(new ProjectsFragment());
            list.add(new OrdersFragment());
            list.add(new ProfileFragment());
        } else {
            // Type-8 users start at OrdersFragment, matching filterUsertype, which removes the
            // Home menu item for them.
            if (CommonData.getLoginResponseData().getUserType() != 8)
                list.add(new HomeFragment());
            list.add(new OrdersFragment());
            list.add(new ProfileFragment());
        }


        return list;
    }

    public void setName(String name) {
        tvProfileName.setText(name);
    }

    /**
     * When isAddDomain is true it adds underlining to the existing paint flags; otherwise it sets
     * the paint flags to 0, which clears every flag and not just the underline.
     */
    public void setEmail(String email, boolean isAddDomain) {
        tvProfileEmail.setText(email);
        if (isAddDomain)
            tvProfileEmail.setPaintFlags(tvProfileEmail.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        else
            tvProfileEmail.setPaintFlags(0);
    }
}
