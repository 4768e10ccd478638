package com.example.yelomerchantappp.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;

/**
 * Pages of a tabbed screen, given as fragments; the titles name the tabs and may be null for a
 * pager without tabs.
 */
public class CommonTabPagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Fragments and titles are matched by index. Titles, when given, need at least one entry per
     * fragment.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> titles;

    public CommonTabPagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments, ArrayList<String> titles) {
        super(fragmentManager);
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        // The page count comes from the fragments alone, not the titles.
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titles != null ? titles.get(position) : null;
    }
}
