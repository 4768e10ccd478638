/*
 * Stand-in for the chat's Faye server: a small Bayeux server over WebSocket (on okhttp's
 * MockWebServer, which serves the upgrade) at http://127.0.0.1:<port>/faye. It answers handshake,
 * connect (with the interval the client waits before the next one), subscribe, unsubscribe and
 * disconnect, and relays what a client publishes on a channel to every client subscribed to it
 * (the publisher too, as Faye does). The chat REST stand-in hears each publish and can publish
 * from the server side.
 */
package stubs.chat;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.net.InetAddress;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BiConsumer;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;
import okhttp3.mockwebserver.Dispatcher;
import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

public class FayeServer {

    /** How long (ms) a client waits after a connect answer before it connects again. */
    public static final int CONNECT_INTERVAL = 10000;

    private static class Client {
        final String id = UUID.randomUUID().toString();
        final WebSocket socket;
        final Set<String> subscriptions = ConcurrentHashMap.newKeySet();

        Client(WebSocket socket) {
            this.socket = socket;
        }
    }

    private final MockWebServer server = new MockWebServer();
    private final Map<String, Client> clients = new ConcurrentHashMap<>();
    private final Map<WebSocket, Client> bySocket = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<BiConsumer<String, JsonObject>> publishListeners = new CopyOnWriteArrayList<>();
    private final Gson gson = new Gson();

    public FayeServer start() throws IOException {
        server.setDispatcher(new Dispatcher() {
            @Override
            public MockResponse dispatch(RecordedRequest request) {
                if (!request.getPath().startsWith("/faye")) return new MockResponse().setResponseCode(404);
                return new MockResponse().withWebSocketUpgrade(new Listener());
            }
        });
        server.start(InetAddress.getByName("127.0.0.1"), 0);
        return this;
    }

    public void stop() throws IOException {
        dropConnections();
        server.shutdown();
    }

    /** The server's address as Config takes it: "http://127.0.0.1:<port>/" (the client adds "faye"). */
    public String url() {
        return "http://127.0.0.1:" + server.getPort() + "/";
    }

    /** Hears every message a client publishes: (channel, data). */
    public void onPublish(BiConsumer<String, JsonObject> listener) {
        publishListeners.add(listener);
    }

    /** Delivers data on the channel to its subscribers, as if a client had published it. */
    public void publish(String channel, Object data) {
        JsonObject message = new JsonObject();
        message.addProperty("channel", channel);
        message.add("data", gson.toJsonTree(data));
        for (Client client : clients.values()) {
            if (client.subscriptions.contains(channel)) send(client.socket, message);
        }
    }

    /** How many connected clients are subscribed to the channel. */
    public int subscribers(String channel) {
        int count = 0;
        for (Client client : clients.values()) if (client.subscriptions.contains(channel)) count++;
        return count;
    }

    public int clientCount() {
        return clients.size();
    }

    /** Closes every client's socket, as a server restart would; clients are forgotten. */
    public void dropConnections() {
        for (Client client : clients.values()) client.socket.close(1001, "going away");
        clients.clear();
        bySocket.clear();
    }

    private void send(WebSocket socket, JsonObject message) {
        JsonArray batch = new JsonArray();
        batch.add(message);
        socket.send(batch.toString());
    }

    private JsonObject reply(JsonObject request) {
        JsonObject reply = new JsonObject();
        reply.addProperty("channel", request.get("channel").getAsString());
        if (request.has("id")) reply.add("id", request.get("id"));
        return reply;
    }

    private static JsonObject advice(String reconnect, int interval) {
        JsonObject advice = new JsonObject();
        advice.addProperty("reconnect", reconnect);
        advice.addProperty("interval", interval);
        advice.addProperty("timeout", 45000);
        return advice;
    }

    private void handle(WebSocket socket, JsonObject message) {
        String channel = message.has("channel") ? message.get("channel").getAsString() : "";
        JsonObject reply = reply(message);
        if (channel.equals("/meta/handshake")) {
            Client client = new Client(socket);
            Client old = bySocket.put(socket, client);
            if (old != null) clients.remove(old.id);
            clients.put(client.id, client);
            reply.addProperty("successful", true);
            reply.addProperty("version", "1.0");
            reply.addProperty("clientId", client.id);
            JsonArray types = new JsonArray();
            // Only websocket is listed here, and the client's version and connection types go
            // unchecked, while a Faye server lists its other transports too (long-polling among
            // them).
            types.add("websocket");
            reply.add("supportedConnectionTypes", types);
            reply.add("advice", advice("retry", 0));
            send(socket, reply);
            return;
        }
        Client client = message.has("clientId") ? clients.get(message.get("clientId").getAsString()) : null;
        if (client == null || client.socket != socket) {
            reply.addProperty("successful", false);
            reply.addProperty("error", "401::Unknown client");
            reply.add("advice", advice("handshake", 0));
            send(socket, reply);
            return;
        }
        reply.addProperty("clientId", client.id);
        switch (channel) {
            case "/meta/connect":
                reply.addProperty("successful", true);
                // The connect is answered at once, so a client here just waits out the interval
                // and connects again, while a Faye server holds a connect open until it has
                // messages for the client or the timeout passes.
                reply.add("advice", advice("retry", CONNECT_INTERVAL));
                break;
            case "/meta/subscribe":
                client.subscriptions.add(message.get("subscription").getAsString());
                reply.add("subscription", message.get("subscription"));
                reply.addProperty("successful", true);
                break;
            case "/meta/unsubscribe":
                client.subscriptions.remove(message.get("subscription").getAsString());
                reply.add("subscription", message.get("subscription"));
                reply.addProperty("successful", true);
                break;
            case "/meta/disconnect":
                clients.remove(client.id);
                bySocket.remove(socket);
                reply.addProperty("successful", true);
                break;
            default:
                if (channel.startsWith("/meta/") || !message.has("data")) {
                    reply.addProperty("successful", false);
                    reply.addProperty("error", "405::Can't publish on " + channel);
                    break;
                }
                JsonElement data = message.get("data");
                publish(channel, data);
                reply.addProperty("successful", true);
                send(socket, reply);
                if (data.isJsonObject()) {
                    for (BiConsumer<String, JsonObject> listener : publishListeners) listener.accept(channel, data.getAsJsonObject());
                }
                return;
        }
        send(socket, reply);
    }

    private class Listener extends WebSocketListener {
        @Override
        public void onMessage(WebSocket socket, String text) {
            JsonElement parsed = JsonParser.parseString(text);
            JsonArray messages = parsed.isJsonArray() ? parsed.getAsJsonArray() : new JsonArray();
            if (parsed.isJsonObject()) messages.add(parsed);
            for (JsonElement message : messages) handle(socket, message.getAsJsonObject());
        }

        @Override
        public void onClosing(WebSocket socket, int code, String reason) {
            socket.close(1000, null);
            forget(socket);
        }

        @Override
        public void onFailure(WebSocket socket, Throwable t, Response response) {
            forget(socket);
        }

        private void forget(WebSocket socket) {
            Client client = bySocket.remove(socket);
            if (client != null) clients.remove(client.id);
        }
    }
}
