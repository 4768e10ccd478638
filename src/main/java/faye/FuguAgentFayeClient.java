/*
 * Implements the BaseSocketClient contract as a Bayeux exchange over one OkHttp WebSocket.
 * Listener feeds every frame into onMessage, which dispatches by channel. A successful handshake
 * stores the clientId, marks the client connected and flushes stored subscriptions and queued
 * publishes. Each successful /meta/connect schedules the next one on the scheduler thread, which
 * forms the heartbeat. Connection state is guarded by the instance monitor, while listener
 * callbacks run outside it. The wanted flag tells a requested disconnect from a dropped socket,
 * and comparing each callback's socket with webSocket discards events from a replaced socket.
 */
package faye;

import com.eltabex.utils.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import socket.io.BaseSocketClient;
import socket.io.FayeClientListener;

/**
 * The SDK's Bayeux (Faye) client over a WebSocket at "&lt;server url&gt;faye": it handshakes, keeps
 * a /meta/connect open as the heartbeat, subscribes channels and publishes messages. Channels
 * subscribed (and messages published) before the handshake completes are sent once it does, and
 * again after every reconnect. A connection that drops without disconnectServer() is made again
 * after RECONNECT_DELAY_MS.
 */
public class FuguAgentFayeClient extends BaseSocketClient {
    private static final String TAG = "FuguAgentFayeClient";
    private static final long RECONNECT_DELAY_MS = 3000;

    private final String url;
    /**
     * A read timeout of 0 disables it, so OkHttp does not close a socket that is quiet between
     * heartbeats.
     */
    private final OkHttpClient httpClient = new OkHttpClient.Builder().readTimeout(0, TimeUnit.MILLISECONDS).build();
    /**
     * One daemon thread runs heartbeats, handshake retries and reconnects in scheduling order, and
     * it does not keep the JVM alive.
     */
    private final ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor(runnable -> {
        Thread thread = new Thread(runnable, TAG);
        thread.setDaemon(true);
        return thread;
    });
    /**
     * The set drops duplicate subscriptions, and onHandshake re-sends them in insertion order.
     */
    private final Set<String> channels = new LinkedHashSet<>();
    /**
     * Publishes made while not connected wait here in order until the next handshake, then they
     * are cleared.
     */
    private final ArrayList<JSONObject> pendingPublishes = new ArrayList<>();
    private FayeClientListener connectionListener;
    private FayeClientListener agentListener;
    private WebSocket webSocket;
    private String clientId;
    /**
     * opened means the socket is open; connected means a handshake was accepted and clientId is
     * known.
     */
    private boolean opened;
    private boolean connected;
    /**
     * wanted is true from connectServer until disconnectServer, and it decides whether a lost
     * socket is reopened.
     */
    private boolean wanted;
    /**
     * The counter is never reset, so ids stay distinct across reconnects of this instance.
     */
    private long messageId;

    /**
     * @param serverUrl the Faye server, e.g. "https://host:3002/"; the endpoint is its "faye" path
     */
    public FuguAgentFayeClient(String serverUrl) {
        url = serverUrl.endsWith("/") ? serverUrl + "faye" : serverUrl + "/faye";
    }

    @Override
    public synchronized boolean isOpened() {
        return opened;
    }

    @Override
    public synchronized boolean isConnectedServer() {
        return connected;
    }

    @Override
    public void setmConnectionListener(FayeClientListener mConnectionListener) {
        connectionListener = mConnectionListener;
    }

    @Override
    public void setAgentListener(FayeClientListener listener) {
        agentListener = listener;
    }

    /**
     * Opens the socket unless it is already open or opening.
     */
    @Override
    public synchronized void connectServer() {
        // wanted is set even when a socket exists, so a reconnect scheduled after a drop still
        // goes ahead.
        wanted = true;
        if (webSocket != null) {
            return;
        }
        Log.i(TAG, "connecting to " + url);
        webSocket = httpClient.newWebSocket(new Request.Builder().url(url).build(), new Listener());
    }

    /**
     * Leaves the server and closes the socket; no reconnect follows.
     */
    @Override
    public void disconnectServer() {
        boolean wasConnected;
        synchronized (this) {
            wanted = false;
            wasConnected = connected;
            if (webSocket != null) {
                if (connected) {
                    // /meta/disconnect needs a clientId, so it is sent only when the handshake was
                    // accepted.
                    send(meta("/meta/disconnect"));
                }
                webSocket.close(1000, "disconnect");
                // With webSocket null, the close callback for this socket finds a different socket
                // in onSocketGone and returns. No reconnect or second disconnect callback follows.
                webSocket = null;
            }
            opened = false;
            connected = false;
            clientId = null;
        }
        // The callback runs outside the lock, and only if a handshake had been accepted.
        if (wasConnected && connectionListener != null) {
            connectionListener.onDisconnectedServer(this);
        }
    }

    @Override
    public synchronized void subscribeChannel(String channel) {
        // add returns false for a duplicate, so nothing is sent twice. When not connected, the
        // channel is only stored and onHandshake sends it.
        if (channels.add(channel) && connected) {
            send(subscription("/meta/subscribe", channel));
        }
    }

    @Override
    public synchronized void unsubscribeChannel(String channel) {
        // When not connected, the channel is only dropped from the set.
        if (channels.remove(channel) && connected) {
            send(subscription("/meta/unsubscribe", channel));
        }
    }

    @Override
    public synchronized void publish(String channel, JSONObject msg) {
        try {
            JSONObject message = new JSONObject().put("channel", channel).put("data", msg);
            if (connected) {
                send(message);
            } else {
                pendingPublishes.add(message);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private JSONObject meta(String channel) {
        try {
            JSONObject message = new JSONObject().put("channel", channel);
            if (clientId != null) {
                message.put("clientId", clientId);
            }
            return message;
        } catch (JSONException e) {
            // The exception is rethrown unchecked so meta and subscription can be used inline in
            // expressions.
            throw new IllegalStateException(e);
        }
    }

    private JSONObject subscription(String channel, String subscription) {
        try {
            return meta(channel).put("subscription", subscription);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    /**
     * Sends one Bayeux message, numbered, on the socket.
     */
    private synchronized void send(JSONObject message) {
        if (webSocket == null) {
            return;
        }
        try {
            // The counter is pre-incremented, so the first message gets id "1".
            message.put("id", String.valueOf(++messageId));
            // A clientId already set by meta is kept.
            if (clientId != null && !message.has("clientId")) {
                message.put("clientId", clientId);
            }
            // Each message goes out as a one-element JSON array.
            webSocket.send(new JSONArray().put(message).toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private synchronized void handshake() {
        try {
            JSONObject handshake = new JSONObject()
                    .put("channel", "/meta/handshake")
                    .put("version", "1.0")
                    .put("minimumVersion", "1.0")
                    .put("supportedConnectionTypes", new JSONArray().put("websocket"));
            // clientId is cleared first so send does not attach a stale id to the handshake.
            clientId = null;
            send(handshake);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private synchronized void sendConnect() {
        try {
            send(meta("/meta/connect").put("connectionType", "websocket"));
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void onMessage(JSONObject message) {
        String channel = message.optString("channel");
        // A missing "successful" field counts as true, so server messages without it are not
        // treated as failures.
        boolean successful = message.optBoolean("successful", true);
        JSONObject advice = message.optJSONObject("advice");
        if ("/meta/handshake".equals(channel)) {
            if (successful) {
                onHandshake(message.optString("clientId"));
            } else {
                retry(advice);
            }
        } else if ("/meta/connect".equals(channel)) {
            if (successful) {
                if (connectionListener != null) {
                    connectionListener.onPongReceived();
                }
                // The advised interval delays the next connect. Without advice it is 0, and the
                // next connect is scheduled at once.
                long interval = advice != null ? advice.optLong("interval", 0) : 0;
                scheduler.schedule(this::sendConnectIfConnected, interval, TimeUnit.MILLISECONDS);
            } else {
                retry(advice);
            }
        } else if (channel.startsWith("/meta/")) {
            if (!successful && agentListener != null) {
                agentListener.onErrorReceived(this, message.optString("error"), message.optString("subscription", channel));
            }
        } else if (message.has("data")) {
            if (agentListener != null) {
                agentListener.onReceivedMessage(this, message.opt("data").toString(), channel);
            }
        } else if (!successful && agentListener != null) {
            agentListener.onErrorReceived(this, message.optString("error"), channel);
        }
    }

    /**
     * connected is checked when the task runs, so the heartbeat stops after a refused connect or a
     * disconnect.
     */
    private void sendConnectIfConnected() {
        if (isConnectedServer()) {
            sendConnect();
        }
    }

    /**
     * A refused handshake or connect: handshake again, unless the server says not to.
     */
    private void retry(JSONObject advice) {
        // Without advice or a reconnect field, the client handshakes again. "none" disconnects
        // fully and clears wanted; any other value re-handshakes on the same socket after the
        // advised interval.
        String reconnect = advice != null ? advice.optString("reconnect", "handshake") : "handshake";
        synchronized (this) {
            // Clearing connected stops the heartbeat and makes new subscribes and publishes wait
            // for the next handshake.
            connected = false;
        }
        if ("none".equals(reconnect)) {
            disconnectServer();
        } else {
            long interval = advice != null ? advice.optLong("interval", 0) : 0;
            scheduler.schedule(this::handshake, interval, TimeUnit.MILLISECONDS);
        }
    }

    private void onHandshake(String id) {
        synchronized (this) {
            clientId = id;
            connected = true;
            // Connect, subscriptions, then queued publishes are sent under the lock. A concurrent
            // publish waits and then sends directly, after the queued ones.
            sendConnect();
            for (String channel : channels) {
                send(subscription("/meta/subscribe", channel));
            }
            for (JSONObject message : pendingPublishes) {
                send(message);
            }
            pendingPublishes.clear();
        }
        if (connectionListener != null) {
            connectionListener.onConnectedServer(this);
        }
    }

    /**
     * The socket is gone: tell the listener and, unless disconnectServer() was called, open a new
     * one after RECONNECT_DELAY_MS.
     */
    private void onSocketGone(WebSocket socket, boolean failed) {
        boolean wasConnected;
        boolean reconnect;
        synchronized (this) {
            // Events from a socket that was replaced or closed by disconnectServer are ignored.
            if (socket != webSocket) {
                return;
            }
            webSocket = null;
            wasConnected = connected;
            opened = false;
            connected = false;
            clientId = null;
            // wanted is captured under the lock, together with the rest of the cleared state.
            reconnect = wanted;
        }
        // The error callback comes before the disconnect callback.
        if (failed && connectionListener != null) {
            connectionListener.onWebSocketError();
        }
        if (wasConnected && connectionListener != null) {
            connectionListener.onDisconnectedServer(this);
        }
        if (reconnect) {
            // wanted is checked again when the task runs, so a disconnectServer during the 3000 ms
            // delay cancels the reconnect.
            scheduler.schedule(() -> {
                synchronized (FuguAgentFayeClient.this) {
                    if (wanted) {
                        connectServer();
                    }
                }
            }, RECONNECT_DELAY_MS, TimeUnit.MILLISECONDS);
        }
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onOpen(WebSocket socket, Response response) {
            synchronized (FuguAgentFayeClient.this) {
                // A late open from a replaced socket starts no handshake.
                if (socket != webSocket) {
                    return;
                }
                opened = true;
            }
            handshake();
        }

        @Override
        public void onMessage(WebSocket socket, String text) {
            try {
                // A single object such as "{...}" is wrapped so both frame forms take the same
                // loop.
                JSONArray messages = text.trim().startsWith("[") ? new JSONArray(text) : new JSONArray().put(new JSONObject(text));
                for (int i = 0; i < messages.length(); i++) {
                    FuguAgentFayeClient.this.onMessage(messages.getJSONObject(i));
                }
            } catch (JSONException e) {
                // A parse error ends this frame. Messages handled before it stay handled, and the
                // rest are dropped.
                Log.e(TAG, "unreadable message: " + text);
            }
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            // The server's close is answered with a normal close. onClosed follows and goes
            // through onSocketGone, which reconnects if wanted.
            socket.close(1000, null);
        }

        @Override
        public void onClosed(WebSocket socket, int code, String reason) {
            onSocketGone(socket, false);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            Log.e(TAG, "socket failed: " + t);
            // A failure takes the same path as a close, but it also triggers onWebSocketError.
            onSocketGone(socket, true);
        }
    }
}
