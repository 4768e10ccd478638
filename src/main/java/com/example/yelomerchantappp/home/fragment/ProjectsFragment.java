/*
 * Hosts a four-tab pager in which each tab is a ProjectListingFragment given one status code:
 * OPEN, PENDING, EXPIRED and CLOSED, in that order. Tab position therefore equals status code.
 * Each child finds this fragment through getParentFragment and calls reloadPagerFragments to
 * refresh another tab after a bid is posted.
 */
package com.example.yelomerchantappp.home.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.TextUtil;
import com.example.yelomerchantappp.base.fragment.BaseFragment;
import com.example.yelomerchantappp.home.adapter.CommonTabPagerAdapter;
import com.example.yelomerchantappp.home.callback.ProjectsPagerListener;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;

public class ProjectsFragment extends BaseFragment implements ProjectsPagerListener{
    /**
     * These codes are passed to each listing as its status parameter and match the tab positions 0
     * to 3.
     */
    public static final int PROJECT_FRAGMENT_OPEN = 0;
    public static final int PROJECT_FRAGMENT_PENDING = 1;
    public static final int PROJECT_FRAGMENT_EXPIRED = 2;
    public static final int PROJECT_FRAGMENT_CLOSED = 3;

    private TabLayout tabList;
    private ViewPager pagerList;

    private CommonTabPagerAdapter adapter;


    public ProjectsFragment() {

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_for_lists, container, false);
        init(view);
        return view;
    }

    private void init(View view) {
        tabList = view.findViewById(R.id.tabList);
        pagerList = view.findViewById(R.id.pagerList);
        // A limit of 4 covers the other three tabs, so every listing stays alive and keeps its
        // loaded pages while the user swipes between tabs.
        pagerList.setOffscreenPageLimit(4);
        setPagerAdapter();
    }

    private void setPagerAdapter() {
        ArrayList<Fragment> fragmentList = new ArrayList<>();
        ArrayList<String> pageTitleList = new ArrayList<>();

        ProjectListingFragment fragmentRunning = new ProjectListingFragment();
        Bundle bundleProjectsRunning = new Bundle();
        bundleProjectsRunning.putInt(ProjectListingFragment.EXTRA_PROJECT_LISTING_TYPE,PROJECT_FRAGMENT_OPEN);
        fragmentRunning.setArguments(bundleProjectsRunning);
        fragmentList.add(fragmentRunning);
        pageTitleList.add(TextUtil.getTerminology().getOPEN());

        ProjectListingFragment fragmentPending = new ProjectListingFragment();
        Bundle bundleProjectsPending = new Bundle();
        bundleProjectsPending.putInt(ProjectListingFragment.EXTRA_PROJECT_LISTING_TYPE,PROJECT_FRAGMENT_PENDING);
        fragmentPending.setArguments(bundleProjectsPending);
        fragmentList.add(fragmentPending);
        pageTitleList.add(TextUtil.getTerminology().getPENDING());

        ProjectListingFragment fragmentEnded = new ProjectListingFragment();
        Bundle bundleProjectsEnded = new Bundle();
        // The third tab lists the EXPIRED status and the fourth the CLOSED one, each titled to match.
        bundleProjectsEnded.putInt(ProjectListingFragment.EXTRA_PROJECT_LISTING_TYPE, PROJECT_FRAGMENT_EXPIRED);
        fragmentEnded.setArguments(bundleProjectsEnded);
        fragmentList.add(fragmentEnded);
        pageTitleList.add(TextUtil.getTerminology().getEXPIRED());

        ProjectListingFragment fragmentExpired = new ProjectListingFragment();
        Bundle bundleProjectsExpired = new Bundle();
        bundleProjectsExpired.putInt(ProjectListingFragment.EXTRA_PROJECT_LISTING_TYPE, PROJECT_FRAGMENT_CLOSED);
        fragmentExpired.setArguments(bundleProjectsExpired);
        fragmentList.add(fragmentExpired);
        pageTitleList.add(TextUtil.getTerminology().getCLOSEDPROJECTS());

        // Linked before the adapter is set; TabLayout picks up the titles once pagerList receives
        // its adapter.
        tabList.setupWithViewPager(pagerList);

        // The child fragment manager makes this fragment the parent of each listing, which
        // ProjectListingFragment.setPagerListener relies on.
        adapter = new CommonTabPagerAdapter(getChildFragmentManager(), fragmentList, pageTitleList);
        pagerList.setAdapter(adapter);
    }

    @Override
    public void reloadPagerFragments(int position) {
        // The page comes from the pager's adapter by position, and the cast holds because all four
        // pages are ProjectListingFragment instances.
        ProjectListingFragment projectListingFragment = (ProjectListingFragment)pagerList.getAdapter().instantiateItem(pagerList,position);
        projectListingFragment.resetAdapter(true);
    }
}
