package com.eltabex.fragments;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.fragment.app.Fragment;

/**
 * Base of the agent screens that check the connection before calling the server.
 */
public class BaseFragment extends Fragment {

    /**
     * True when the device has a connected network. A detached fragment counts as offline.
     */
    public boolean isNetworkAvailable() {
        // A detached fragment has no activity to ask for the connectivity service.
        if (getActivity() == null) {
            return false;
        }
        ConnectivityManager connectivityManager = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network comes back as null, which counts as offline.
        NetworkInfo activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
        return activeNetworkInfo != null && activeNetworkInfo.isConnected();
    }
}
