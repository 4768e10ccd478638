/*
 * Inflates the tips card and fills its header and message from string resources through the base
 * fragment's getStrings. It sets no listeners, so the card only tells the user to swipe on through
 * the pager.
 */
package com.example.yelomerchantappp.home.noDataFragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.base.fragment.BaseFragment;

/**
 * First card of the get-started pager: tells the user to swipe through the setup tips that
 * follow.
 */
public class SwipeToTipsFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the framework adds the returned view to the container
        // itself.
        View view = inflater.inflate(R.layout.fragment_swipe_to_tips, container, false);
        TextView tvTipsHeader = view.findViewById(R.id.tvTipsHeader);
        TextView tvTipsMessage = view.findViewById(R.id.tvTipsMessage);
        tvTipsHeader.setText(getStrings(R.string.text_get_started));
        tvTipsMessage.setText(getStrings(R.string.text_swipe_for_tips));
        return view;
    }
}
