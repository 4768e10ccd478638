/*
 * Process-wide singleton that listens for connectivity broadcasts between onInitialized and
 * onClose. On each broadcast the receiver works out whether an active network is connected. If it
 * is, and HippoApplication holds user data, it asks ConnectionManager to start its connection
 * again. It then passes the connected flag to every registered OnNetworkChangeListener. The
 * registered flag makes both callbacks idempotent, so repeated init or close calls neither
 * register twice nor unregister twice.
 */
package com.eltabex.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.eltabex.HippoApplication;
import com.eltabex.callback.OnCloseListener;
import com.eltabex.callback.OnInitializedListener;
import com.eltabex.callback.OnNetworkChangeListener;
import com.eltabex.helper.ConnectionManager;

/**
 * Manager that, while the SDK's service runs, watches the network: when it comes back the
 * realtime connection is made again, and the OnNetworkChangeListener UI listeners are told of
 * every change.
 */
public class NetworkManager implements OnInitializedListener, OnCloseListener {
    /**
     * Created lazily in getInstance, which is synchronized so two threads cannot build two
     * instances.
     */
    private static NetworkManager instance;
    /**
     * Holds the application context, so the singleton does not keep an Activity alive past its
     * life.
     */
    private final Context context;
    private boolean registered;

    private final BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // A null manager or no active network both count as disconnected.
            NetworkInfo networkInfo = connectivityManager != null ? connectivityManager.getActiveNetworkInfo() : null;
            boolean connected = networkInfo != null && networkInfo.isConnected();
            // Reconnects only when user data is present; listeners are told of the change either
            // way.
            if (connected && HippoApplication.getInstance().getUserData() != null) {
                ConnectionManager.INSTANCE.initFayeConnection();
            }
            for (OnNetworkChangeListener listener : HippoApplication.getInstance().getUIListeners(OnNetworkChangeListener.class)) {
                listener.onNetworkChanged(connected);
            }
        }
    };

    private NetworkManager(Context context) {
        this.context = context.getApplicationContext();
    }

    public static synchronized NetworkManager getInstance(Context context) {
        if (instance == null) {
            instance = new NetworkManager(context);
        }
        return instance;
    }

    @Override
    public synchronized void onInitialized() {
        // The guard keeps the same receiver from being registered twice; onClose is the matching
        // release.
        if (!registered) {
            context.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            registered = true;
        }
    }

    @Override
    public synchronized void onClose() {
        // unregisterReceiver throws IllegalArgumentException for a receiver that is not
        // registered, so the flag must be checked first.
        if (registered) {
            context.unregisterReceiver(receiver);
            registered = false;
        }
    }
}
