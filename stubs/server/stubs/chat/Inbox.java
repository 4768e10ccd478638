/*
 * Stand-in for the chat server's endpoints that the inbox screens call: the agent's chat
 * lists (my chats, all chats, P2P, a visitor's history, the merchant support chats) with their
 * filters and paging, a channel's messages, channel search, members, tags, the visitor's details,
 * canned replies, bots and deals. Part of ChatBackend; it also adds a P2P chat, a merchant support
 * chat and a closed customer chat to the seeded channels, so every list has rows.
 */
package stubs.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.Instant;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubs.chat.ChatBackend.CLOSED;
import static stubs.chat.ChatBackend.MY_CHAT;
import static stubs.chat.ChatBackend.P2P_CHAT;
import static stubs.chat.ChatBackend.SUPPORT_CHANNEL;
import static stubs.chat.ChatBackend.integer;
import static stubs.chat.ChatBackend.map;
import static stubs.chat.ChatBackend.members;
import static stubs.chat.ChatBackend.messages;

public class Inbox {

    /** The "type" of a chat list (HomeFragment positions). */
    static final int MY_CHATS = 0, ALL_CHATS = 1, P2P = 2, HISTORY = 3, MERCHANT = 10;
    /** The chat types of the all-chats filter (FilterActivity). */
    static final int UNASSIGNED = 1, ASSIGNED_TO_ME = 2, ASSIGNED_TO_OTHERS = 3;

    /** Canned replies ({title, message}) and bots ({bot_id, name}) of the business. */
    public final List<Map<String, Object>> cannedMessages = new CopyOnWriteArrayList<>();
    public final List<Map<String, Object>> bots = new CopyOnWriteArrayList<>();
    /** Pages each visitor saw before chatting ({title, description, created_at}), by user id. */
    public final Map<Integer, List<Map<String, Object>>> journeys = new ConcurrentHashMap<>();
    /** Deals pushed from the chat screen, as sent. */
    public final List<Map<String, Object>> deals = new CopyOnWriteArrayList<>();

    private final ChatBackend backend;
    private final Gson gson = new Gson();

    Inbox(ChatBackend backend) {
        this.backend = backend;
        seed();

        backend.on("api/conversation/getConversations", true, this::getConversations);
        backend.on("api/conversation/getMessages", true, call -> {
            Map<String, Object> channel = channel(call);
            unread(channel).remove(integer(call.agent.get("user_id")));
            return map("channel_id", channel.get("channel_id"), "label", channel.get("label"), "messages", messages(channel), "tags", tags(channel));
        });
        backend.on("api/v2/conversation/search", true, call -> {
            String text = call.require("search_text").toLowerCase();
            boolean myChat = "1".equals(call.get("is_my_chat"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> channel : backend.channels) {
                if (String.valueOf(channel.get("label")).toLowerCase().contains(text)
                        && (!myChat || integer(channel.get("agent_id")) == integer(call.agent.get("user_id")))) {
                    found.add(map("channel_id", channel.get("channel_id"), "custom_label", channel.get("label")));
                }
            }
            return map("total_channels", found.size(), "channels", page(found, call.getInt("channel_start", 0), call.getInt("channel_end", 10)));
        });
        backend.on("api/chat/getMembers", true, call -> {
            Map<String, Object> channel = channel(call);
            List<Map<String, Object>> list = new ArrayList<>();
            Map<String, Object> customer = backend.customer(integer(channel.get("user_id")));
            if (customer != null) list.add(map("full_name", customer.get("full_name"), "app_name", "Customer", "phone_number", customer.get("phone_number")));
            for (int member : members(channel)) {
                Map<String, Object> agent = backend.agentById(member);
                list.add(map("full_name", agent.get("full_name"), "app_name", "Agent", "phone_number", agent.get("phone_number")));
            }
            return list;
        });
        backend.on("api/tags/assignTagsToChannel", true, call -> {
            Map<String, Object> channel = channel(call);
            List<Map<String, Object>> tags = gson.fromJson(call.require("tagIds"), new TypeToken<List<Map<String, Object>>>() {}.getType());
            for (Map<String, Object> tag : tags) {
                Integer tagId = integer(tag.get("tag_id"));
                tagIds(channel).remove(tagId);
                if (integer(tag.get("status")) == 1) tagIds(channel).add(tagId);
            }
            return tags(channel);
        });
        backend.on("api/users/getUserDetails", true, call -> {
            Map<String, Object> customer = customer(call);
            return List.of(map("full_name", customer.get("full_name"), "email", customer.get("email"),
                    "phone_number", customer.get("phone_number"), "first_seen", customer.get("first_seen"),
                    "last_seen", customer.get("last_seen"),
                    "channel_journey", journeys.getOrDefault(integer(customer.get("user_id")), List.of())));
        });
        backend.on("api/users/editUserDetails", true, call -> {
            Map<String, Object> customer = customer(call);
            customer.put("email", call.require("email"));
            customer.put("phone_number", call.require("phone_number"));
            return customer;
        });
        backend.on("api/deal/pushDeal", true, call -> {
            Map<String, Object> deal = map("deal_id", deals.size() + 1, "deal_name", call.require("deal_name"),
                    "channel_id", integer(channel(call).get("channel_id")), "contact_info", call.get("contact_info"),
                    "organization_data", call.get("organization_data"), "created_by", call.get("created_by"),
                    "assign_to_me", call.getInt("assign_to_me", 0));
            deals.add(deal);
            return deal;
        });
        backend.on("api/conversation/getCannedMessages", true, call -> cannedMessages);
        backend.on("api/bot/getAllBots", true, call -> bots);
    }

    /**
     * One page (page_start to page_end) of a chat list, latest message first. Statuses, channels
     * ("label_id"), agents, chat types and a date range narrow it when sent.
     */
    private Object getConversations(ChatBackend.Call call) {
        int me = integer(call.agent.get("user_id"));
        int type = call.getInt("type", MY_CHATS);
        List<Integer> status = ints(call.get("status"));
        List<Integer> labels = ints(call.get("label_id"));
        List<Integer> agentIds = ints(call.get("agent_ids"));
        List<Integer> chatTypes = ints(call.get("chat_type"));
        String start = call.get("start_time"), end = call.get("end_time");
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> channel : backend.channels) {
            int agentId = integer(channel.get("agent_id"));
            int chatType = integer(channel.get("chat_type"));
            boolean support = integer(channel.get("channel_type")) == SUPPORT_CHANNEL;
            boolean listed;
            switch (type) {
                case MY_CHATS: listed = chatType == MY_CHAT && agentId == me; break;
                case ALL_CHATS: listed = chatType == MY_CHAT; break;
                case P2P: listed = chatType == P2P_CHAT && !support && members(channel).contains(me); break;
                case HISTORY: listed = integer(channel.get("user_id")) == call.getInt("user_id", -1) && chatType == MY_CHAT; break;
                case MERCHANT: listed = support && merchantFilter(call.getInt("merchant_filter", 0), channel, me); break;
                default: listed = false;
            }
            if (!listed
                    || (!status.isEmpty() && !status.contains(integer(channel.get("status"))))
                    || (!labels.isEmpty() && !labels.contains(integer(channel.get("channel_id"))))
                    || (!agentIds.isEmpty() && !agentIds.contains(agentId))
                    || (!chatTypes.isEmpty() && !chatTypes.contains(agentId == 0 ? UNASSIGNED : agentId == me ? ASSIGNED_TO_ME : ASSIGNED_TO_OTHERS))
                    || (start != null && !start.isEmpty() && instant(channel.get("date_time")).isBefore(instant(start)))
                    || (end != null && !end.isEmpty() && instant(channel.get("date_time")).isAfter(instant(end)))) {
                continue;
            }
            list.add(backend.conversation(channel, call.agent));
        }
        list.sort(Comparator.comparing((Map<String, Object> conversation) -> instant(conversation.get("date_time"))).reversed());
        return map("conversation_list", page(list, call.getInt("page_start", 0), call.getInt("page_end", 20)));
    }

    /** The merchant list's services: 0 all, 1 assigned to me, 2 unassigned, 3 the ones I opened. */
    private static boolean merchantFilter(int filter, Map<String, Object> channel, int me) {
        switch (filter) {
            case 1: return integer(channel.get("agent_id")) == me;
            case 2: return integer(channel.get("agent_id")) == 0;
            case 3: return integer(channel.get("user_id")) == me;
            default: return true;
        }
    }

    private Map<String, Object> channel(ChatBackend.Call call) {
        Map<String, Object> channel = backend.channel(integer(call.require("channel_id")));
        if (channel == null) throw ChatBackend.Refusal.inBody(400, "No such channel");
        return channel;
    }

    private Map<String, Object> customer(ChatBackend.Call call) {
        Map<String, Object> customer = backend.customer(integer(call.require("user_id")));
        if (customer == null) throw ChatBackend.Refusal.inBody(400, "No such user");
        return customer;
    }

    @SuppressWarnings("unchecked")
    private static Map<Integer, Integer> unread(Map<String, Object> channel) {
        return (Map<Integer, Integer>) channel.get("unread");
    }

    /** The business's tags that the channel carries. */
    private List<Map<String, Object>> tags(Map<String, Object> channel) {
        List<Map<String, Object>> tags = new ArrayList<>();
        for (Object tag : (List<?>) backend.business.get("tags")) {
            if (tagIds(channel).contains(integer(((Map<?, ?>) tag).get("tag_id")))) tags.add(castMap(tag));
        }
        return tags;
    }

    @SuppressWarnings("unchecked")
    private static List<Integer> tagIds(Map<String, Object> channel) {
        return (List<Integer>) channel.get("tags");
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> castMap(Object value) {
        return (Map<String, Object>) value;
    }

    /** The ids of a JSON array sent as text ("[1,2]"); none when absent. */
    private List<Integer> ints(String json) {
        List<Integer> ids = new ArrayList<>();
        if (json == null || json.isEmpty()) return ids;
        for (Double id : gson.<List<Double>>fromJson(json, new TypeToken<List<Double>>() {}.getType())) ids.add(id.intValue());
        return ids;
    }

    private static <T> List<T> page(List<T> list, int start, int end) {
        return new ArrayList<>(list.subList(Math.min(start, list.size()), Math.min(Math.max(start, end), list.size())));
    }

    private static Instant instant(Object dateTime) {
        return Instant.parse(String.valueOf(dateTime));
    }

    private void seed() {
        cannedMessages.add(map("title", "Greeting", "message", "hello, how can we help you today?"));
        cannedMessages.add(map("title", "Delivery time", "message", "your order will reach you within two hours."));
        cannedMessages.add(map("title", "Thanks", "message", "thank you for shopping with us!"));
        bots.add(map("bot_id", 1, "name", "Order status bot"));
        bots.add(map("bot_id", 2, "name", "Feedback bot"));
        journeys.put(7001, new CopyOnWriteArrayList<>(List.of(
                map("title", "Fresh fruit", "description", "/category/fruit", "created_at", "2024-03-04T09:58:00.000Z"),
                map("title", "Checkout", "description", "/checkout", "created_at", "2024-03-04T10:02:00.000Z"))));

        Map<String, Object> closed = backend.newChannel("Priya Shah", 7001, 3001, MY_CHAT, 0, "order_7001_0");
        backend.addMessage(closed, map("user_id", 7001, "full_name", "Priya Shah", "user_type", 1,
                "message", "Thanks, the last order was fine.", "message_type", 1, "muid", UUID.randomUUID().toString()));
        closed.put("status", CLOSED);
        Map<String, Object> p2p = backend.newChannel("Sara Singh", 3002, 3001, P2P_CHAT, 0, "p2p_3001_3002");
        members(p2p).add(3002);
        backend.addMessage(p2p, map("user_id", 3002, "full_name", "Sara Singh", "user_type", 2,
                "message", "Can you take the refund chats today?", "message_type", 1, "muid", UUID.randomUUID().toString()));
        Map<String, Object> support = backend.newChannel("Store support", 3001, 0, P2P_CHAT, SUPPORT_CHANNEL, "support_3001");
        members(support).add(3000);
        backend.addMessage(support, map("user_id", 3001, "full_name", "Ravi Kumar", "user_type", 2,
                "message", "The printer in the store is offline.", "message_type", 1, "muid", UUID.randomUUID().toString()));
    }
}
