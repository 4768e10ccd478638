/*
 * Stand-in for the chat server of the agent-chat SDK (com.eltabex): its REST API (the SDK's
 * retrofit/ApiInterface) on 127.0.0.1 and its Faye server (FayeServer). It keeps the business, its
 * agents, customers, channels with their messages, broadcasts, payment plans and announcements in
 * memory, answers in the envelope the SDK's models read ({statusCode, message, data}) from what it
 * was sent, and points the SDK at itself through the settings Config reads ("hippo.server.url"
 * and "hippo.faye.url").
 *
 * Endpoints are registered per area with on(path, needsLogin, call -> data), like MerchantBackend:
 * ChatCore holds the login, agents, unread counts, language, announcements, sessions, logs and
 * channel creation; other areas add their class and a field below. A message published by a
 * client on a channel "/<channel_id>" is stored with the channel, counted unread for the agents
 * who didn't send it, and announced on their user channels (notification_type 1).
 */
package stubs.chat;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import stubs.merchant.MerchantBackend;

public class ChatBackend {

    public static final int ACTION_COMPLETE = 200;
    /** statusCode of a login the agent can't have (ApiResponseFlags.LOGIN_ERROR). */
    public static final int LOGIN_ERROR = 401;
    /** HTTP statuses after which the SDK logs the agent out (ResponseResolver). */
    public static final int PAYMENT_REQUIRED = 402, FORBIDDEN = 403;
    /** agent_type (AgentType positions). */
    public static final int AGENT = 0, ADMIN = 1;
    /** chat_type of a channel (MessageType codes) and its status (MessageMode codes). */
    public static final int MY_CHAT = 1, P2P_CHAT = 2, OPEN = 1, CLOSED = 2;
    /** channel_type of a support channel between agents. */
    public static final int SUPPORT_CHANNEL = 9;
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    /** What an endpoint is sent (form, multipart or JSON fields, files) and by which agent. */
    public static class Call {
        public final Map<String, Object> params;
        public final Map<String, byte[]> files;
        public Map<String, Object> agent;

        Call(Map<String, Object> params, Map<String, byte[]> files) {
            this.params = params;
            this.files = files;
        }

        public String get(String key) {
            Object value = params.get(key);
            return value == null ? null : value instanceof String ? (String) value : value.toString();
        }

        public int getInt(String key, int fallback) {
            String value = get(key);
            return value == null || value.isEmpty() ? fallback : (int) Double.parseDouble(value);
        }

        public String require(String key) {
            String value = get(key);
            if (value == null || value.isEmpty()) throw Refusal.inBody(400, key + " is required");
            return value;
        }
    }

    /**
     * An answer other than ACTION_COMPLETE: an HTTP error with that status (and the same
     * statusCode in the body), or, made with inBody, HTTP 200 with that statusCode.
     */
    public static class Refusal extends RuntimeException {
        public final int status;
        public final boolean http;

        public Refusal(int status, String message) {
            this(status, message, true);
        }

        private Refusal(int status, String message, boolean http) {
            super(message);
            this.status = status;
            this.http = http;
        }

        public static Refusal inBody(int status, String message) {
            return new Refusal(status, message, false);
        }
    }

    public interface Endpoint {
        Object answer(Call call);
    }

    private static class Route {
        final boolean needsLogin;
        final Endpoint endpoint;

        Route(boolean needsLogin, Endpoint endpoint) {
            this.needsLogin = needsLogin;
            this.endpoint = endpoint;
        }
    }

    private final Map<String, Route> routes = new ConcurrentHashMap<>();
    private final Gson gson = new Gson();
    private final MerchantBackend merchant;
    private HttpServer server;
    private String url;

    /** The business the app's chat key (reference_secret_key) opens, in the shape of its settings. */
    public final Map<String, Object> business = new LinkedHashMap<>();
    /** Agents, in the shape of the SDK's UserData, plus "password" and "merchant_user_id". */
    public final List<Map<String, Object>> agents = new CopyOnWriteArrayList<>();
    /** Customers (visitors) of the business. */
    public final List<Map<String, Object>> customers = new CopyOnWriteArrayList<>();
    /**
     * Channels, in the shape of the SDK's Conversation (no unread_count: see conversation()), plus
     * "channel_type", "members" (agent user ids), "unread" (agent user id to count), "tags"
     * (tag ids), "created_at" and "messages".
     */
    public final List<Map<String, Object>> channels = new CopyOnWriteArrayList<>();
    /** Sent broadcasts, in the shape of BroadCastObjectModel, plus "users" (BroadcastUser shapes). */
    public final List<Map<String, Object>> broadcasts = new CopyOnWriteArrayList<>();
    /** Saved payment plans, in the shape of PlanData. */
    public final List<Map<String, Object>> plans = new CopyOnWriteArrayList<>();
    /** Announcements, in the shape of PromotionResponse.Announcement, plus "agent_id" and "read". */
    public final List<Map<String, Object>> announcements = new CopyOnWriteArrayList<>();
    /** Files uploaded (name to bytes) and the error reports sent. */
    public final Map<String, byte[]> uploads = new ConcurrentHashMap<>();
    public final List<String> errorReports = new CopyOnWriteArrayList<>();
    /** The paths answered (refusals too), in order. */
    public final List<String> served = new CopyOnWriteArrayList<>();

    public final FayeServer faye = new FayeServer();
    public final ChatCore core;
    public final Inbox inbox;
    public final AgentScreens agentScreens;

    /**
     * @param merchant the merchant backend whose access tokens the chat login accepts (the app
     *                 logs its merchant in to the chat with its own access token)
     */
    public ChatBackend(MerchantBackend merchant) {
        this.merchant = merchant;
        seed();
        faye.onPublish(this::onPublished);
        core = new ChatCore(this);
        inbox = new Inbox(this);
        agentScreens = new AgentScreens(this);
    }

    /** Serves path (no leading slash); needsLogin refuses a missing or unknown access_token with 403. */
    public void on(String path, boolean needsLogin, Endpoint endpoint) {
        routes.put(path, new Route(needsLogin, endpoint));
    }

    public static Map<String, Object> map(Object... keysAndValues) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put((String) keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    public static String now() {
        return ZonedDateTime.now(ZoneOffset.UTC).format(DATE_TIME);
    }

    public static int integer(Object value) {
        return value == null ? 0 : value instanceof Number ? ((Number) value).intValue() : (int) Double.parseDouble(value.toString());
    }

    public String url() {
        return url;
    }

    public MerchantBackend merchant() {
        return merchant;
    }

    public ChatBackend start() throws IOException {
        faye.start();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
        url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        System.setProperty("hippo.server.url", url);
        System.setProperty("hippo.faye.url", faye.url());
        return this;
    }

    public void stop() throws IOException {
        System.clearProperty("hippo.server.url");
        System.clearProperty("hippo.faye.url");
        server.stop(0);
        faye.stop();
    }

    // Data helpers shared by the areas

    public Map<String, Object> agentByToken(String accessToken) {
        if (accessToken == null) return null;
        for (Map<String, Object> agent : agents) if (accessToken.equals(agent.get("access_token"))) return agent;
        return null;
    }

    public Map<String, Object> agentById(int userId) {
        for (Map<String, Object> agent : agents) if (integer(agent.get("user_id")) == userId) return agent;
        return null;
    }

    public Map<String, Object> agentByEmail(String email) {
        for (Map<String, Object> agent : agents) if (String.valueOf(agent.get("email")).equalsIgnoreCase(email)) return agent;
        return null;
    }

    public Map<String, Object> channel(int channelId) {
        for (Map<String, Object> channel : channels) if (integer(channel.get("channel_id")) == channelId) return channel;
        return null;
    }

    public Map<String, Object> customer(int userId) {
        for (Map<String, Object> customer : customers) if (integer(customer.get("user_id")) == userId) return customer;
        return null;
    }

    /** The channel as the agent's chat lists show it (a Conversation), with its unread count for the agent. */
    @SuppressWarnings("unchecked")
    public Map<String, Object> conversation(Map<String, Object> channel, Map<String, Object> agent) {
        Map<String, Object> conversation = new LinkedHashMap<>();
        for (String key : new String[]{"channel_id", "label", "user_id", "agent_id", "chat_type", "status", "overlay",
                "disable_reply", "message", "date_time", "transaction_id"}) {
            conversation.put(key, channel.get(key));
        }
        Map<Integer, Integer> unread = (Map<Integer, Integer>) channel.get("unread");
        conversation.put("unread_count", agent == null ? 0 : unread.getOrDefault(integer(agent.get("user_id")), 0));
        return conversation;
    }

    /** Opens a channel; members are the agents who see it. */
    public Map<String, Object> newChannel(String label, int customerId, int agentId, int chatType, int channelType, String transactionId) {
        int channelId = 5001 + channels.size();
        Map<String, Object> channel = map("channel_id", channelId, "label", label, "user_id", customerId, "agent_id", agentId,
                "chat_type", chatType, "status", OPEN, "overlay", 0, "disable_reply", 0, "message", "", "date_time", now(),
                "transaction_id", transactionId, "channel_type", channelType, "members", new CopyOnWriteArrayList<Integer>(),
                "unread", new ConcurrentHashMap<Integer, Integer>(), "tags", new CopyOnWriteArrayList<Integer>(),
                "created_at", now(), "messages", new CopyOnWriteArrayList<Map<String, Object>>());
        if (agentId > 0) members(channel).add(agentId);
        channels.add(channel);
        return channel;
    }

    @SuppressWarnings("unchecked")
    public static List<Integer> members(Map<String, Object> channel) {
        return (List<Integer>) channel.get("members");
    }

    @SuppressWarnings("unchecked")
    public static List<Map<String, Object>> messages(Map<String, Object> channel) {
        return (List<Map<String, Object>>) channel.get("messages");
    }

    /**
     * Keeps a message of the channel (the fields a client publishes: user_id, full_name,
     * user_type, message, message_type, muid, date_time), makes it the channel's last message,
     * counts it unread for the member agents who didn't send it and tells each of them on their
     * user channel.
     */
    @SuppressWarnings("unchecked")
    public Map<String, Object> addMessage(Map<String, Object> channel, Map<String, Object> message) {
        Map<String, Object> stored = new LinkedHashMap<>(message);
        stored.put("id", messages(channel).size() + 1);
        stored.put("channel_id", channel.get("channel_id"));
        stored.putIfAbsent("date_time", now());
        messages(channel).add(stored);
        channel.put("message", stored.get("message"));
        channel.put("date_time", stored.get("date_time"));
        int sender = integer(stored.get("user_id"));
        Map<Integer, Integer> unread = (Map<Integer, Integer>) channel.get("unread");
        for (int member : members(channel)) {
            if (member == sender) continue;
            unread.merge(member, 1, Integer::sum);
            Map<String, Object> agent = agentById(member);
            if (agent == null) continue;
            Map<String, Object> notice = new LinkedHashMap<>(stored);
            notice.put("notification_type", 1);
            notice.put("chat_type", channel.get("chat_type"));
            notice.put("channel_type", channel.get("channel_type"));
            notice.put("label", channel.get("label"));
            notice.put("unread_count", unread.get(member));
            faye.publish("/" + agent.get("user_channel"), notice);
        }
        return stored;
    }

    /** A customer of the channel writes in it, as the customer's app would over Faye. */
    public void customerSays(int channelId, String text) {
        Map<String, Object> channel = channel(channelId);
        Map<String, Object> customer = customer(integer(channel.get("user_id")));
        Map<String, Object> message = map("channel_id", channelId, "user_id", customer.get("user_id"),
                "full_name", customer.get("full_name"), "user_type", 1, "message", text, "message_type", 1,
                "muid", UUID.randomUUID().toString(), "date_time", now());
        faye.publish("/" + channelId, message);
        addMessage(channel, message);
    }

    private void onPublished(String fayeChannel, JsonObject data) {
        if (!fayeChannel.matches("/\\d+")) return;
        Map<String, Object> channel = channel(Integer.parseInt(fayeChannel.substring(1)));
        if (channel == null || !data.has("message")) return;
        Map<String, Object> message = gson.fromJson(data, new TypeToken<LinkedHashMap<String, Object>>() {}.getType());
        for (Map.Entry<String, Object> entry : message.entrySet()) {
            if (entry.getValue() instanceof Double && (Double) entry.getValue() % 1 == 0) entry.setValue(((Double) entry.getValue()).intValue());
        }
        addMessage(channel, message);
    }

    private void seed() {
        business.putAll(map("business_id", 1001, "business_name", "Green Basket", "app_secret_key", "chat-app-secret-1001",
                "app_type", "10010029", "hide_all_chat_tab", 0, "p2p_enabled", 1, "is_chat_history_enabled", 1,
                "is_ask_payment_allowed", 1, "crm_integration_type", 1, "ask_card_details", 0, "plan_expired", 0, "paid", 0,
                "agent_based", 9.99,
                "business_currency", List.of(map("currency", "INR", "currency_symbol", "₹"), map("currency", "USD", "currency_symbol", "$")),
                "tags", new CopyOnWriteArrayList<>(List.of(
                        map("tag_id", 1, "tag_name", "Urgent", "color_code", "#E53935", "status", 1),
                        map("tag_id", 2, "tag_name", "Refund", "color_code", "#FB8C00", "status", 1),
                        map("tag_id", 3, "tag_name", "Delivery", "color_code", "#43A047", "status", 1))),
                "languages", map("fr", map("support", "Assistance", "my_chats", "Mes discussions", "all_chats", "Toutes les discussions",
                        "p2p_chats", "Discussions entre agents", "broadcast_history", "Historique des diffusions"))));

        agents.add(agent(3000, "Asha Admin", "admin@store.example", "admin123", ADMIN, "AVAILABLE", 1001));
        agents.add(agent(3001, "Ravi Kumar", "ravi@store.example", "ravi123", AGENT, "AVAILABLE", 0));
        agents.add(agent(3002, "Sara Singh", "sara@store.example", "sara123", AGENT, "AWAY", 0));

        customers.add(map("user_id", 7001, "full_name", "Priya Shah", "email", "priya@mail.example", "phone_number", "+919800000001",
                "user_unique_key", "7001", "first_seen", "2024-01-05T10:00:00.000Z", "last_seen", now()));
        customers.add(map("user_id", 7002, "full_name", "Arjun Mehta", "email", "arjun@mail.example", "phone_number", "+919800000002",
                "user_unique_key", "7002", "first_seen", "2024-02-11T08:30:00.000Z", "last_seen", now()));

        Map<String, Object> first = newChannel("Priya Shah", 7001, 3001, MY_CHAT, 0, "order_7001_1");
        addMessage(first, map("user_id", 7001, "full_name", "Priya Shah", "user_type", 1, "message", "Is my order on its way?",
                "message_type", 1, "muid", UUID.randomUUID().toString()));
        addMessage(first, map("user_id", 3001, "full_name", "Ravi Kumar", "user_type", 2, "message", "Yes, it left the store an hour ago.",
                "message_type", 1, "muid", UUID.randomUUID().toString()));
        Map<String, Object> second = newChannel("Arjun Mehta", 7002, 0, MY_CHAT, 0, "order_7002_2");
        addMessage(second, map("user_id", 7002, "full_name", "Arjun Mehta", "user_type", 1, "message", "Can I change the delivery address?",
                "message_type", 1, "muid", UUID.randomUUID().toString()));
        for (Map<String, Object> channel : channels) joinAsAdmin(channel, agents.get(0));

        broadcasts.add(map("channel_id", 9001, "full_name", "Asha Admin", "created_at", "2024-03-01T09:00:00.000Z",
                "broadcast_title", "Weekend offers", "message", "Flat 20% off on fresh fruit this weekend.",
                "fallback_text", "", "broadcast_type", "in_app", "users", new CopyOnWriteArrayList<>(List.of(
                        map("user_id", 7001, "full_name", "Priya Shah", "last_activity", "2024-03-01T10:15:00.000Z", "replied_on", ""),
                        map("user_id", 7002, "full_name", "Arjun Mehta", "last_activity", "", "replied_on", "")))));
        plans.add(map("plan_id", 1, "plan_name", "Delivery charges", "type", 2, "user_id", 3000, "full_name", "Asha Admin",
                "updated_at", "2024-03-02T12:00:00.000Z", "plans", new CopyOnWriteArrayList<>(List.of(
                        map("id", 1, "title", "Express delivery", "description", "Within two hours", "amount", 49.0,
                                "currency", "INR", "currency_symbol", "₹")))));
    }

    /**
     * Admins see every customer chat: the agent joins the channel, with the customer's messages
     * since the last agent reply counted unread.
     */
    @SuppressWarnings("unchecked")
    public void joinAsAdmin(Map<String, Object> channel, Map<String, Object> agent) {
        int agentId = integer(agent.get("user_id"));
        if (integer(agent.get("agent_type")) != ADMIN || integer(channel.get("chat_type")) != MY_CHAT || members(channel).contains(agentId)) return;
        members(channel).add(agentId);
        int unread = 0;
        for (Map<String, Object> message : messages(channel)) {
            unread = integer(message.get("user_type")) == 1 ? unread + 1 : 0;
        }
        ((Map<Integer, Integer>) channel.get("unread")).put(agentId, unread);
    }

    /** An agent in the shape of the SDK's UserData. */
    public Map<String, Object> agent(int userId, String name, String email, String password, int agentType, String onlineStatus, int merchantUserId) {
        return new ConcurrentHashMap<>(map("user_id", userId, "en_user_id", "en-" + userId, "full_name", name, "email", email,
                "phone_number", "", "user_image", "", "password", password, "agent_type", agentType,
                "business_id", business.get("business_id"), "app_secret_key", business.get("app_secret_key"),
                "user_channel", "agent-" + userId, "online_status", onlineStatus, "lang_code", "en",
                "terms_and_conditions", 0, "merchant_user_id", merchantUserId, "access_token", ""));
    }

    // HTTP

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().replaceAll("^/+", "");
        if (path.startsWith("uploads/") && uploads.containsKey(path.substring(8))) {
            byte[] file = uploads.get(path.substring(8));
            exchange.sendResponseHeaders(200, file.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(file);
            }
            return;
        }
        Map<String, Object> envelope = new LinkedHashMap<>();
        int httpStatus = 200;
        try {
            envelope.put("statusCode", ACTION_COMPLETE);
            envelope.put("message", "Successful");
            envelope.put("data", answer(path, exchange));
        } catch (Refusal refusal) {
            envelope.put("statusCode", refusal.status);
            envelope.put("message", refusal.getMessage());
            envelope.put("data", new HashMap<>());
            if (refusal.http) httpStatus = refusal.status;
        }
        byte[] body = gson.toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(httpStatus, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
        served.add(path);
    }

    private Object answer(String path, HttpExchange exchange) throws IOException {
        Route route = routes.get(path);
        if (route == null) throw new Refusal(404, "No such endpoint: " + path);
        Map<String, Object> params = new HashMap<>();
        Map<String, byte[]> files = new LinkedHashMap<>();
        parseForm(exchange.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(exchange.getRequestBody());
        String contentType = exchange.getRequestHeaders().getFirst("Content-Type");
        if (contentType != null && contentType.startsWith("multipart/form-data")) {
            parseMultipart(body, contentType.substring(contentType.indexOf("boundary=") + 9), params, files);
        } else if (contentType != null && contentType.startsWith("application/json")) {
            JsonElement json = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (json.isJsonObject()) {
                for (Map.Entry<String, JsonElement> entry : json.getAsJsonObject().entrySet()) {
                    JsonElement value = entry.getValue();
                    params.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.isJsonNull() ? null : value.toString());
                }
            }
        } else {
            parseForm(new String(body, StandardCharsets.UTF_8), params);
        }
        Call call = new Call(params, files);
        call.agent = agentByToken(call.get("access_token"));
        if (route.needsLogin) {
            if (call.agent == null) throw new Refusal(FORBIDDEN, "Session expired. Please log in again.");
            if (integer(business.get("plan_expired")) == 1) throw new Refusal(PAYMENT_REQUIRED, "Your chat plan has expired");
        }
        return route.endpoint.answer(call);
    }

    private static void parseForm(String text, Map<String, Object> into) {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            into.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
    }

    private static void parseMultipart(byte[] body, String boundary, Map<String, Object> params, Map<String, byte[]> files) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = part.substring(0, headerEnd);
            String content = part.substring(headerEnd + 4, Math.max(headerEnd + 4, part.length() - 2));
            String name = field(headers, "name");
            String fileName = field(headers, "filename");
            if (fileName != null) files.put(fileName, content.getBytes(StandardCharsets.ISO_8859_1));
            else if (name != null) params.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
        }
    }

    private static String field(String headers, String key) {
        int at = headers.indexOf(" " + key + "=\"");
        if (at < 0) at = headers.indexOf(";" + key + "=\"");
        return at < 0 ? null : headers.substring(at + key.length() + 3, headers.indexOf('"', at + key.length() + 3));
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
