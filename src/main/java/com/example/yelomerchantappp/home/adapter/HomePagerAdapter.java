package com.example.yelomerchantappp.home.adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The pages of the home screen, one per bottom navigation tab, in the order they are given.
 */
public class HomePagerAdapter extends FragmentPagerAdapter {

    /**
     * FragmentPagerAdapter keeps each page's fragment once it is created, so every tab keeps its
     * state while the pager lives.
     */
    private ArrayList<Fragment> fragments;

    public HomePagerAdapter(FragmentManager fragmentManager, ArrayList<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        // This is asked only the first time a page is needed; after that the stored fragment is
        // reused, so the list order must not change.
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
