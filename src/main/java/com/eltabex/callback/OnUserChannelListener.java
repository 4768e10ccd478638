/*
 * UI callback for FuguAgentFayeClient connection events, errors, messages, pongs and socket
 * errors.
 */
package com.eltabex.callback;

import faye.FuguAgentFayeClient;

public interface OnUserChannelListener extends BaseUIListener{

    void onConnectedServer(FuguAgentFayeClient fuguAgentFayeClient);

    void onDisconnectedServer(FuguAgentFayeClient fuguAgentFayeClient);

    /**
     * Parameter order is message then channel, the reverse of the error and message callbacks in
     * OnActiveChannelListener.
     */
    void onErrorReceived(FuguAgentFayeClient fuguAgentFayeClient, String message, String channel);

    void onReceivedMessage(FuguAgentFayeClient fuguAgentFayeClient, String message, String channel);

    void onPongReceived();

    void onWebSocketError();
}
