/*
 * Builds the merchant's order screen: it either shows a no-access message or a tab strip whose
 * pages each list orders for one status code. For user type 8 without order read permission,
 * onCreateView inflates the no-access layout and fills its texts. Otherwise init binds the
 * TabLayout and ViewPager, and setPagerAdapter creates one OrderListingFragment per status, with a
 * parallel list of titles. The refresh methods and reloadPagerFragments (the OrdersPagerListener
 * callback) find pages through the adapter and tell them to reload, so they only work once the
 * list layout has been built.
 */
package com.example.yelomerchantappp.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.Utils.UserUtil;
import com.example.yelomerchantappp.base.fragment.BaseFragment;
import com.example.yelomerchantappp.database.CommonData;
import com.example.yelomerchantappp.home.adapter.CommonTabPagerAdapter;
import com.example.yelomerchantappp.home.callback.OrdersPagerListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class OrdersFragment extends BaseFragment implements OrdersPagerListener {

    /**
     * Set only on the list layout, in setPagerAdapter; every refresh path looks its pages up
     * through this adapter.
     */
    private CommonTabPagerAdapter adapter;
    private Bundle bundle;
    private TabLayout tabList;
    private ViewPager pagerList;
    private TextView tvNoAccess, tvMessageContactAdmin;
    private ImageView icNoAccess;


    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view;
        // Managers without order read permission get the no-access screen
        if (CommonData.getLoginResponseData().getUserType() == 8 && !CommonData.getLoginResponseData().getPermissions().getOrderPermission().getRead()) {
            view = inflater.inflate(R.layout.fragment_listing_no_access_manager_layout, container, false);
            initNoAccess(view);
            // setdata writes to tvMessageContactAdmin, which only initNoAccess binds, so
            // initNoAccess must run first.
            setdata(view);
        } else {
            view = inflater.inflate(R.layout.fragment_for_lists, container, false);
            init(view);
        }
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    private void initNoAccess(View view) {
        icNoAccess = view.findViewById(R.id.ic_noAccess);
        tvNoAccess = view.findViewById(R.id.tvNoAccess);
        tvMessageContactAdmin = view.findViewById(R.id.tvMessageContactAdmin);
    }

    private void init(View view) {
        tabList = view.findViewById(R.id.tabList);
        pagerList = view.findViewById(R.id.pagerList);
        // setPagerAdapter makes at most 8 tabs when this flag is set and at most 5 when it is not,
        // so each limit keeps every other page alive, and the list fragments are not destroyed
        // while the user swipes.
        if (CommonData.getLoginResponseData().getAdditionalTookanStatus())
            pagerList.setOffscreenPageLimit(8);
        else
            pagerList.setOffscreenPageLimit(5);
        // Needs tabList and pagerList bound above, since setPagerAdapter wires them together.
        setPagerAdapter();
    }

    private void setdata(View view) {
        tvNoAccess = view.findViewById(R.id.tvNoAccess);
        tvNoAccess.setText(getStrings(R.string.no_access_error));
        tvMessageContactAdmin.setText(getStrings(R.string.please_contact_admin_error));
    }

    /**
     * Each tab is a fresh OrderListingFragment whose EXTRA_ORDER_STATUS argument picks the orders
     * it lists. fragmentList and titles are filled in the same order, so title i labels page i.
     * The fixed tabs are status 10 first and 12, 13 and 15 last, and the optional tabs go between
     * them.
     */
    private void setPagerAdapter() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> titles = new ArrayList<>();

        OrderListingFragment orderPendingFragment =
                new OrderListingFragment();
        Bundle b1 = new Bundle();
        b1.putInt("EXTRA_ORDER_STATUS",
                10);
        orderPendingFragment.setArguments(b1);
        fragmentList.add(orderPendingFragment);
        // The first tab keeps status 10 in both cases; only its label changes between the pending
        // and assigned wording.
        if (!UserUtil.isFreelanceOnboarding()) {
            titles.add(TextUtil.getTerminology().getPENDING());
        } else {
            titles.add(TextUtil.getTerminology().getASSIGNED());
        }


        // Both flags must be true to add the three tabs for statuses 44, 45 and 46. With only the
        // first flag set, these tabs are skipped, but the tab strip still turns scrollable below.
        if (CommonData.getLoginResponseData().getAdditionalTookanStatus()
                && CommonData.getLoginResponseData().isTookanActive()) {
            OrderListingFragment
                    orderTaskAssigned
                    = new OrderListingFragment();
            Bundle b2 = new Bundle();
            b2.putInt("EXTRA_ORDER_STATUS",
                    44);
            orderTaskAssigned.setArguments(b2);
            fragmentList.add(orderTaskAssigned);
            titles.add(TextUtil.getTerminology().getJOB_ASSIGNED());


            OrderListingFragment
                    orderTaskStarted
                    = new OrderListingFragment();

            Bundle b3 = new Bundle();
            b3.putInt("EXTRA_ORDER_STATUS",
                    45);
            orderTaskStarted.setArguments(b3);
            fragmentList.add(orderTaskStarted);
            titles.add(TextUtil.getTerminology().getPROCESSED());

            OrderListingFragment
                    orderTaskArrived
                    = new OrderListingFragment();
            Bundle b4 = new Bundle();
            b4.putInt("EXTRA_ORDER_STATUS",
                    46);
            orderTaskArrived.setArguments(b4);
            fragmentList.add(orderTaskArrived);
            titles.add(TextUtil.getTerminology().getPICKED_UP());
        }

        // Only the value 1 adds the status 47 tab; any other value leaves it out.
        if (CommonData.getLoginResponseData().getIsFoodReadyOptionEnable() == 1) {
            OrderListingFragment
                    orderTaskArrived
                    = new OrderListingFragment();
            Bundle b5 = new Bundle();
            b5.putInt("EXTRA_ORDER_STATUS",
                    47);
            orderTaskArrived.setArguments(b5);
            fragmentList.add(orderTaskArrived);
            titles.add(TextUtil.getTerminology().getOrderReadyToPickUp());
        }


        OrderListingFragment orderOngoingFragment =
                new OrderListingFragment();
        Bundle b6 = new Bundle();
        b6.putInt("EXTRA_ORDER_STATUS",
                12);
        orderOngoingFragment.setArguments(b6);
        fragmentList.add(orderOngoingFragment);

        if (!UserUtil.isFreelanceOnboarding()) {
            titles.add(TextUtil.getTerminology().getDISPATCHED());
        } else {
            titles.add(TextUtil.getTerminology().getOngoing());
        }

        OrderListingFragment orderDeliveredFragment =
                new OrderListingFragment();
        Bundle b7 = new Bundle();
        b7.putInt("EXTRA_ORDER_STATUS",
                13);
        orderDeliveredFragment.setArguments(b7);
        fragmentList.add(orderDeliveredFragment);
        titles.add(TextUtil.getTerminology().getCOMPLETED());

        OrderListingFragment orderCancelledFragment =
                new OrderListingFragment();
        Bundle b8 = new Bundle();
        b8.putInt("EXTRA_ORDER_STATUS",
                15);
        orderCancelledFragment.setArguments(b8);
        fragmentList.add(orderCancelledFragment);
        titles.add(TextUtil.getTerminology().getCANCELLED());

        // TabLayout is linked to the pager before the adapter exists. Its adapter-change listener
        // then builds the tabs when setAdapter runs below.
        tabList.setupWithViewPager(pagerList);

        // With the flag set there can be up to 8 tabs, so the strip scrolls instead of squeezing
        // every tab into the width.
        if (CommonData.getLoginResponseData().getAdditionalTookanStatus()) {
            tabList.setTabMode(TabLayout.MODE_SCROLLABLE);
        }
        adapter = new CommonTabPagerAdapter(getChildFragmentManager(), fragmentList, titles);
        pagerList.setAdapter(adapter);
    }


    /**
     * Reloads only the page on screen, asking the adapter for the fragment at the pager's current
     * position and skipping it if it is not an order list.
     */
    public void refreshData() {

        int currentTabPosition = pagerList.getCurrentItem();
        Fragment currentFragment = (Fragment) adapter.instantiateItem(pagerList, currentTabPosition);
        if (currentFragment instanceof OrderListingFragment) {
            // Paging restarts at 0, so the first page replaces the rows instead of being appended.
            ((OrderListingFragment) currentFragment).resetAdapter(false);
        }
    }

    @Override
    public void reloadPagerFragments(int orderStatus) {
        int pagePosition = 0;
        // The Tookan and ready-to-pick-up tabs sit between the pending tab and the others, so
        // those later tabs move along by their number.
        int extraTabs = adapter.getCount() - 4;
        // extraTabs comes from the adapter's count. For example, with all four optional tabs there
        // are 8 pages, so extraTabs is 4 and status 12 maps to page 5. With no optional tabs it
        // maps to page 1. Status 10, or any status not listed here, leaves pagePosition at 0.
        switch (orderStatus) {
            case 10: {

                pagePosition = 0;

                break;

            }


            case 12: {
                pagePosition = 1 + extraTabs;
                break;
            }
            case 13: {
                pagePosition = 2 + extraTabs;
                break;
            }

            case 15: {
                pagePosition = 3 + extraTabs;
                break;


            }


        }
        // Every page built in setPagerAdapter is an OrderListingFragment, so the cast holds for
        // any position within the adapter's count.
        Fragment currentFragment = (Fragment) pagerList.getAdapter().instantiateItem
                (pagerList, pagePosition);
        ((OrderListingFragment) currentFragment).resetAdapter(true);
    }

    /**
     * Hands the same bundle to every order-list page, not just the visible one, so all tabs reload
     * with it.
     */
    public void refreshData(Bundle bundle) {
        for (int i = 0; i < pagerList.getAdapter().getCount(); i++) {
            Fragment currentFragment = (Fragment) pagerList.getAdapter().instantiateItem
                    (pagerList, i);
            if (currentFragment instanceof OrderListingFragment) {
                ((OrderListingFragment) currentFragment).refreshData(bundle);
            }
        }
    }

}
