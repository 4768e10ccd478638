/*
 * Fragment that shows when a user first and last visited the site, with labels taken through
 * Restring and times formatted by DateUtils. onCreateView inflates the layout, binds views and
 * labels in init, reads the UserDetailsResponse from the "userDetails" argument, then fills the
 * two times in setUi. init must run before setUi because setUi writes to the views that init
 * finds.
 */
package com.eltabex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.eltabex.R;
import com.eltabex.langs.Restring;
import com.eltabex.model.user_details.Datum;
import com.eltabex.model.user_details.UserDetailsResponse;
import com.eltabex.utils.DateUtils;

public class BasicInfoFragment extends Fragment {

    private TextView firstVisit,lastVisit;
    private TextView title;
    private TextView tvFirstVisit,tvLastVisit;
    private View view;

    private UserDetailsResponse userDetailsResponse;

    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_basic_info, container, false);

        init(view);
        // The caller must supply a parcelable under this key, since the fragment has no other
        // source for the data.
        userDetailsResponse = getArguments().getParcelable("userDetails");
        setUi();
        return view;
    }

    private void init(View v) {
        tvFirstVisit = (TextView) v.findViewById(R.id.tvFirstVisit);
        tvLastVisit = (TextView) v.findViewById(R.id.tvLastVisit);
        title = (TextView) v.findViewById(R.id.title);
        firstVisit = (TextView) v.findViewById(R.id.firstVisit);
        lastVisit = (TextView) v.findViewById(R.id.lastVisit);

        title.setText(Restring.getString(getActivity(), R.string.hippo_site_visit));
        firstVisit.setText(Restring.getString(getActivity(), R.string.first_visit));
        lastVisit.setText(Restring.getString(getActivity(), R.string.last_visit));
    }

    private void setUi() {
        // Only the first element of the data list is used, cast to Datum, so the list must hold at
        // least one entry of that type.
        tvFirstVisit.setText(DateUtils.getInstance().getTimeToDisplay(getActivity(), ((Datum) userDetailsResponse.getData().get(0)).getFirstSeen()));
        tvLastVisit.setText(DateUtils.getInstance().getTimeToDisplay(getActivity(), ((Datum) userDetailsResponse.getData().get(0)).getLastSeen()));
    }
}
