/*
 * UI callback for network changes, given as a connected flag or an integer status.
 */
package com.eltabex.callback;

public interface OnNetworkChangeListener extends BaseUIListener{

    void onNetworkChanged(boolean isConnected);
    void onNetworkChangeStatus(int status);
}
