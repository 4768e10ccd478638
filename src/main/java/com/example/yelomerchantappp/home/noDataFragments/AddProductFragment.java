/*
 * Shows a get-started card that swaps the image and texts of the domain card's views for the
 * add-product ones. The fragment is its own click listener: a tap on the button logs a GET_STARTED
 * analytics event naming this card, then opens the catalogue screen.
 */
package com.example.yelomerchantappp.home.noDataFragments;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.AnalyticsUtil;
import com.example.yelomerchantappp.base.fragment.BaseFragment;
import com.example.yelomerchantappp.catalogue.activity.CatalogueNewActivity;

/**
 * Get-started card that sends the user to the catalogue to add the first products. Left out of
 * the pager for business type 2.
 */
public class AddProductFragment extends BaseFragment {

    /**
     * The value stored under the GET_STARTED key, so the logged event names this card.
     */
    public static final String ADD_PRODUCT = "ADD_PRODUCT";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The card looks like the other get-started cards, so it shares their layout.
        View view = inflater.inflate(R.layout.fragment_add_domain, container, false);
        // The ids carry the domain card's names because the layout is shared; only the image and
        // texts set below differ.
        ImageView ivAddDomain = view.findViewById(R.id.ivAddDomain);
        TextView tvMessageHeader = view.findViewById(R.id.tvMessageHeader);
        TextView tvMessageAddDomain = view.findViewById(R.id.tvMessageAddDomain);
        Button btnAddDomain = view.findViewById(R.id.btnAddDomain);
        ivAddDomain.setImageResource(R.drawable.ic_upload);
        tvMessageHeader.setText(getStrings(R.string.text_add_product));
        tvMessageAddDomain.setText(getStrings(R.string.text_add_product_message));
        btnAddDomain.setText(getStrings(R.string.text_add_product));
        // The fragment itself handles the tap, so it arrives in onClick below, which checks the
        // button's id.
        btnAddDomain.setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View view) {
        // The base class sees the click first; this card then acts only when the button's id
        // matches.
        super.onClick(view);
        if (view.getId() == R.id.btnAddDomain) {
            Bundle bundle = new Bundle();
            bundle.putString("GET_STARTED", ADD_PRODUCT);
            // The tap is logged before the catalogue screen is started.
            AnalyticsUtil.analyticsLogEvent(getContext(), "GET_STARTED", bundle);
            startActivity(new Intent(getContext(), CatalogueNewActivity.class));
        }
    }
}
