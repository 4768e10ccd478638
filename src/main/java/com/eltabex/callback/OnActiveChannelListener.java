/*
 * UI callback for events from a FuguAgentFayeClient connection: connect, disconnect, errors,
 * incoming messages, pongs and socket errors.
 */
package com.eltabex.callback;

import faye.FuguAgentFayeClient;

public interface OnActiveChannelListener extends BaseUIListener {

    void onConnectedServer(FuguAgentFayeClient hippoFayeClient);

    void onDisconnectedServer(FuguAgentFayeClient hippoFayeClient);

    /**
     * Here channel comes before error, whereas OnUserChannelListener puts message before channel.
     */
    void onErrorReceived(FuguAgentFayeClient hippoFayeClient, String channel, String error);

    void onReceivedMessage(FuguAgentFayeClient fuguAgentFayeClient, String channel, String message);

    void onPongReceived();

    void onWebSocketError();
}
