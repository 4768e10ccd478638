package com.eltabex.helper

import android.os.Handler
import android.os.Looper
import com.eltabex.Config
import com.eltabex.eventbus.BusProvider
import faye.FuguAgentFayeClient
import org.json.JSONObject
import socket.io.BaseSocketClient
import socket.io.FayeClientListener

/**
 * Holds the SDK's one realtime connection to the Faye server of the chosen chat server and puts
 * what it hears on the bus as FayeMessage, on the main thread.
 */
object ConnectionManager : FayeClientListener {
    private var fayeClient: FuguAgentFayeClient? = null
    private var fayeUrl: String? = null

    /**
     * Connects, unless a connection to the chosen server is already up or on its way; one to a
     * server no longer chosen is closed first.
     */
    @Synchronized
    fun initFayeConnection() {
        val url = Config.getFayeServerUrl()
        // A client for a server no longer chosen is closed and dropped, so the block below builds
        // one for the new URL.
        if (fayeClient != null && url != fayeUrl) {
            onClose()
        }
        if (fayeClient == null) {
            val client = FuguAgentFayeClient(url)
            // Remembered so a later call can tell whether the chosen server changed.
            fayeUrl = url
            client.setmConnectionListener(this)
            client.setAgentListener(this)
            fayeClient = client
        }
        // Runs on every call, including for an existing client, so each subscribe or publish asks
        // the client to connect first.
        fayeClient!!.connectServer()
    }

    /**
     * Subscribes the channel, now or as soon as the connection is up.
     */
    @Synchronized
    fun subScribeChannel(channel: String) {
        // initFayeConnection always leaves a client set, and the lock keeps onClose from clearing
        // it before the !! below.
        initFayeConnection()
        fayeClient!!.subscribeChannel(channel)
    }

    /**
     * Publishes the message on the channel, now or as soon as the connection is up.
     */
    @Synchronized
    fun publish(channel: String, message: JSONObject) {
        initFayeConnection()
        fayeClient!!.publish(channel, message)
    }

    @Synchronized
    fun isConnected(): Boolean {
        // False when no client exists, as after onClose.
        return fayeClient?.isConnectedServer() == true
    }

    /**
     * Leaves the server and forgets the connection and its channels.
     */
    @Synchronized
    fun onClose() {
        fayeClient?.disconnectServer()
        // With no client left, the next call builds a fresh one, even for the same URL.
        fayeClient = null
    }

    /**
     * Whatever thread the client calls back on, receivers get the event on the main thread.
     */
    private fun post(type: BusEvents, message: String?, channel: String?) {
        Handler(Looper.getMainLooper()).post { BusProvider.getInstance().post(FayeMessage(type.toString(), message, channel)) }
    }

    override fun onConnectedServer(fc: BaseSocketClient) {
        post(BusEvents.CONNECTED_SERVER, null, null)
    }

    override fun onDisconnectedServer(fc: BaseSocketClient) {
        post(BusEvents.DISCONNECTED_SERVER, null, null)
    }

    override fun onReceivedMessage(fc: BaseSocketClient, msg: String, channel: String) {
        post(BusEvents.RECEIVED_MESSAGE, msg, channel)
    }

    override fun onErrorReceived(fc: BaseSocketClient, msg: String, channel: String) {
        post(BusEvents.ERROR_RECEIVED, msg, channel)
    }

    override fun onPongReceived() {
        post(BusEvents.PONG_RECEIVED, null, null)
    }

    override fun onWebSocketError() {
        post(BusEvents.WEBSOCKET_ERROR, null, null)
    }
}
