/*
 * Stand-in for the chat server's core endpoints, the ones the SDK's core calls: the agent login
 * (the app's merchant access token verified against the merchant backend, or a chat access token),
 * logout, unread counts, agents and the agent's profile and settings, language texts, channels
 * made for a transaction (customer chats and support chats between agents), announcements,
 * group-call sessions, uploads and error reports. Part of ChatBackend.
 */
package stubs.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import stubs.merchant.Accounts;

import static stubs.chat.ChatBackend.ADMIN;
import static stubs.chat.ChatBackend.AGENT;
import static stubs.chat.ChatBackend.FORBIDDEN;
import static stubs.chat.ChatBackend.LOGIN_ERROR;
import static stubs.chat.ChatBackend.MY_CHAT;
import static stubs.chat.ChatBackend.P2P_CHAT;
import static stubs.chat.ChatBackend.SUPPORT_CHANNEL;
import static stubs.chat.ChatBackend.integer;
import static stubs.chat.ChatBackend.map;
import static stubs.chat.ChatBackend.members;

public class ChatCore {

    /** Group-call sessions by transaction id. */
    public final Map<String, Map<String, Object>> sessions = new ConcurrentHashMap<>();

    private final ChatBackend backend;
    private final Gson gson = new Gson();

    ChatCore(ChatBackend backend) {
        this.backend = backend;

        backend.on("api/agent/verifyAuthToken", false, call -> login(merchantAgent(call.require("auth_token"), call), call));
        backend.on("api/agent/getAgentToken", false, call -> login(merchantAgent(call.require("agent_secret_key"), call), call));
        backend.on("api/agent/agentLogin", true, call -> {
            if (integer(call.agent.getOrDefault("status", 1)) == 0) throw ChatBackend.Refusal.inBody(LOGIN_ERROR, "Your account has been deactivated");
            if (call.get("lang") != null) call.agent.put("lang_code", call.get("lang"));
            device(call.agent, call);
            return userData(call.agent, "1".equals(call.get("fetch_announcements_unread_count")));
        });
        backend.on("api/agent/agentLogout", true, call -> {
            call.agent.put("access_token", "");
            call.agent.remove("device_token");
            return map();
        });
        backend.on("api/agent/getAgentTotalUnreadCount", true, call -> {
            List<Map<String, Object>> counts = new ArrayList<>();
            for (Map<String, Object> agent : backend.agents) {
                if (agent == call.agent || integer(call.agent.get("agent_type")) == ADMIN) {
                    counts.add(map("user_id", agent.get("user_id"), "unread_count", unread(agent)));
                }
            }
            return map("agent_wise_count", counts);
        });
        backend.on("api/agent/getAgents", true, call -> {
            List<Map<String, Object>> agents = new ArrayList<>();
            for (Map<String, Object> agent : backend.agents) {
                agents.add(map("user_id", agent.get("user_id"), "full_name", agent.get("full_name"), "email", agent.get("email"),
                        "online_status", agent.get("online_status")));
            }
            return map("agents", agents);
        });
        backend.on("api/agent/getInfo", true, call -> profile(call.agent));
        backend.on("api/agent/editInfo", true, call -> {
            for (String key : new String[]{"online_status", "lang_code", "full_name", "email", "phone_number"}) {
                if (call.get(key) != null) call.agent.put(key, call.get(key));
            }
            // a new picture comes as the uploaded file: it is kept and becomes the agent's image
            if (!call.files.isEmpty()) {
                Map.Entry<String, byte[]> file = call.files.entrySet().iterator().next();
                String name = backend.uploads.size() + "-" + file.getKey();
                backend.uploads.put(name, file.getValue());
                call.agent.put("user_image", backend.url() + "uploads/" + name);
            }
            return profile(call.agent);
        });
        backend.on("api/agent/editConfiguration", true, call -> {
            call.agent.put("terms_and_conditions", call.getInt("terms_and_conditions", 0));
            return backend.business.get("tags");
        });
        backend.on("api/agent/getLanguageData", true, call -> {
            Object texts = ((Map<?, ?>) backend.business.get("languages")).get(call.require("lang_code"));
            return texts != null ? texts : map();
        });
        backend.on("api/conversation/createConversation", true, this::createConversation);
        backend.on("api/notification/fetchMobilePush", true, call -> {
            List<Map<String, Object>> mine = announcements(call.agent);
            int start = Math.min(call.getInt("start_offset", 0), mine.size());
            int end = Math.max(start, Math.min(call.getInt("end_offset", mine.size()), mine.size()));
            List<Map<String, Object>> page = new ArrayList<>();
            for (Map<String, Object> announcement : mine.subList(start, end)) {
                announcement.put("read", 1);
                page.add(map("channel_id", announcement.get("channel_id"), "title", announcement.get("title"),
                        "description", announcement.get("description"), "created_at", announcement.get("created_at")));
            }
            return page;
        });
        backend.on("api/notification/clearMobilePush", true, call -> {
            boolean all = call.getInt("delete_all_announcements", 0) == 1;
            List<Integer> ids = new ArrayList<>();
            if (!all) {
                for (Double id : gson.<List<Double>>fromJson(call.require("channel_ids"), new TypeToken<List<Double>>() {}.getType())) ids.add(id.intValue());
            }
            backend.announcements.removeIf(announcement -> announcement.get("agent_id").equals(call.agent.get("user_id"))
                    && (all || ids.contains(integer(announcement.get("channel_id")))));
            return map();
        });
        backend.on("api/conversation/createSession", true, call -> {
            String transactionId = call.require("transaction_id");
            Map<String, Object> channel = backend.newChannel(call.require("room_title"), 0, integer(call.agent.get("user_id")),
                    P2P_CHAT, 0, transactionId);
            sessions.put(transactionId, map("channel_id", channel.get("channel_id"), "transaction_id", transactionId,
                    "room_title", call.get("room_title"), "message", call.get("message"), "user_unique_ids", call.get("user_unique_ids"),
                    "session_start_time", call.get("session_start_time"), "session_end_time", call.get("session_end_time")));
            return map();
        });
        backend.on("api/conversation/groupCallChannelDetails", true, call -> {
            Map<String, Object> session = sessions.get(call.require("transaction_id"));
            if (session == null) throw new ChatBackend.Refusal(404, "No session for this transaction");
            return session;
        });
        backend.on("api/conversation/uploadFile", true, call -> {
            if (call.files.isEmpty()) throw ChatBackend.Refusal.inBody(400, "file is required");
            Map.Entry<String, byte[]> file = call.files.entrySet().iterator().next();
            String name = backend.uploads.size() + "-" + file.getKey();
            backend.uploads.put(name, file.getValue());
            return map("url", backend.url() + "uploads/" + name, "file_name", file.getKey());
        });
        backend.on("api/logs/sendError", true, call -> {
            backend.errorReports.add(call.require("error"));
            return map();
        });
    }

    /**
     * The chat agent of the merchant whose access token came, made the first time (admins of the
     * store are chat admins); the app's chat key must be the business's.
     */
    private Map<String, Object> merchantAgent(String merchantToken, ChatBackend.Call call) {
        String key = call.get("reference_secret_key");
        if (key != null && !key.equals(backend.business.get("app_secret_key"))) throw new ChatBackend.Refusal(FORBIDDEN, "Invalid app secret key");
        Accounts.Merchant merchant = backend.merchant() == null ? null : backend.merchant().accounts.byToken(merchantToken);
        if (merchant == null) throw new ChatBackend.Refusal(FORBIDDEN, "Invalid auth token");
        for (Map<String, Object> agent : backend.agents) {
            if (integer(agent.get("merchant_user_id")) == merchant.userId) return agent;
        }
        Map<String, Object> agent = backend.agent(4000 + merchant.userId, merchant.name, merchant.email, "",
                merchant.userType == Accounts.ADMIN ? ADMIN : AGENT, "AVAILABLE", merchant.userId);
        backend.agents.add(agent);
        for (Map<String, Object> channel : backend.channels) backend.joinAsAdmin(channel, agent);
        announce(agent, "Welcome to chat", "Chats with your customers now show up here.");
        return agent;
    }

    private Map<String, Object> login(Map<String, Object> agent, ChatBackend.Call call) {
        agent.put("access_token", UUID.randomUUID().toString());
        device(agent, call);
        return userData(agent, "1".equals(call.get("fetch_announcements_unread_count")));
    }

    /** Keeps the device the agent logged in from (its push token). */
    private static void device(Map<String, Object> agent, ChatBackend.Call call) {
        if (call.get("device_token") != null) agent.put("device_token", call.get("device_token"));
    }

    /** The agent as the SDK's UserData reads it; unread_channels only when asked for. */
    public Map<String, Object> userData(Map<String, Object> agent, boolean withAnnouncements) {
        Map<String, Object> business = backend.business;
        Map<String, Object> data = new LinkedHashMap<>();
        for (String key : new String[]{"access_token", "user_id", "en_user_id", "full_name", "email", "agent_type", "business_id",
                "app_secret_key", "user_channel", "online_status", "lang_code"}) {
            data.put(key, agent.get(key));
        }
        data.put("business_property", map("hide_all_chat_tab", business.get("hide_all_chat_tab"), "p2p_enabled", business.get("p2p_enabled"),
                "is_chat_history_enabled", business.get("is_chat_history_enabled"),
                "is_ask_payment_allowed", business.get("is_ask_payment_allowed"),
                "crm_integration_type", business.get("crm_integration_type"), "business_currency", business.get("business_currency")));
        data.put("expiry_info", map("ask_card_details", business.get("ask_card_details")));
        data.put("user_properties", map("terms_and_conditions", agent.get("terms_and_conditions")));
        data.put("tags", business.get("tags"));
        if (withAnnouncements) {
            List<Integer> unread = new ArrayList<>();
            for (Map<String, Object> announcement : announcements(agent)) {
                if (integer(announcement.get("read")) == 0) unread.add(integer(announcement.get("channel_id")));
            }
            data.put("unread_channels", unread);
        }
        return data;
    }

    private Map<String, Object> profile(Map<String, Object> agent) {
        return map("full_name", agent.get("full_name"), "email", agent.get("email"), "user_image", agent.get("user_image"),
                "phone_number", agent.get("phone_number"));
    }

    /** Unread messages of the agent over all its channels. */
    @SuppressWarnings("unchecked")
    public int unread(Map<String, Object> agent) {
        int count = 0;
        for (Map<String, Object> channel : backend.channels) {
            count += ((Map<Integer, Integer>) channel.get("unread")).getOrDefault(integer(agent.get("user_id")), 0);
        }
        return count;
    }

    public List<Map<String, Object>> announcements(Map<String, Object> agent) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> announcement : backend.announcements) {
            if (announcement.get("agent_id").equals(agent.get("user_id"))) mine.add(announcement);
        }
        return mine;
    }

    /** Sends the agent an announcement (unread until fetched). */
    public Map<String, Object> announce(Map<String, Object> agent, String title, String description) {
        Map<String, Object> announcement = new ConcurrentHashMap<>(map("channel_id", 8001 + backend.announcements.size(),
                "agent_id", agent.get("user_id"), "title", title, "description", description, "created_at", ChatBackend.now(), "read", 0));
        backend.announcements.add(announcement);
        return announcement;
    }

    /**
     * The channel of a transaction, made the first time: with a customer (user_unique_key,
     * channel_name) it is a customer chat assigned to the caller; with another agent's email it
     * is a support chat between the two.
     */
    private Object createConversation(ChatBackend.Call call) {
        String transactionId = call.require("transaction_id");
        int agentId = integer(call.agent.get("user_id"));
        for (Map<String, Object> channel : backend.channels) {
            if (transactionId.equals(channel.get("transaction_id"))) {
                if (!members(channel).contains(agentId)) members(channel).add(agentId);
                return backend.conversation(channel, call.agent);
            }
        }
        Map<String, Object> channel;
        String otherEmail = call.get("other_user_email");
        if (otherEmail != null) {
            Map<String, Object> other = backend.agentByEmail(otherEmail);
            if (other == null) throw ChatBackend.Refusal.inBody(400, "No agent has the email " + otherEmail);
            channel = backend.newChannel(String.valueOf(other.get("full_name")), 0, agentId, P2P_CHAT, SUPPORT_CHANNEL, transactionId);
            channel.put("grouping_tags", call.get("grouping_tags"));
            channel.put("initiated_by_agent", call.getInt("initiated_by_agent", 0));
            if (!members(channel).contains(integer(other.get("user_id")))) members(channel).add(integer(other.get("user_id")));
        } else {
            String key = call.require("user_unique_key");
            Map<String, Object> customer = null;
            for (Map<String, Object> known : backend.customers) if (key.equals(known.get("user_unique_key"))) customer = known;
            if (customer == null) {
                customer = map("user_id", integer(key), "full_name", call.get("channel_name"), "email", "", "phone_number", "",
                        "user_unique_key", key, "first_seen", ChatBackend.now(), "last_seen", ChatBackend.now());
                backend.customers.add(customer);
            }
            channel = backend.newChannel(call.require("channel_name"), integer(customer.get("user_id")), agentId, MY_CHAT, 0, transactionId);
        }
        return backend.conversation(channel, call.agent);
    }
}
