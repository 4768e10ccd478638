/*
 * Stand-in for the chat server's endpoints that the agent's own chat screens call: the agent's
 * password, the broadcast history and who each broadcast reached, the saved payment plans (list,
 * add, edit, delete), the billing properties, card and payment, and the e-form (prescription)
 * templates and sending. Part of ChatBackend.
 *
 * Billing: the card and payment services can't be had here, so they answer unpaid (HTTP 400 with
 * the reason) until a test itself calls setPaid(true). Card expiry is checked either way.
 */
package stubs.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.nio.charset.StandardCharsets;
import java.time.YearMonth;
import java.time.ZoneOffset;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import static stubs.chat.ChatBackend.integer;
import static stubs.chat.ChatBackend.map;

/**
 * Every endpoint here is registered with needsLogin true, so ChatBackend refuses a missing or
 * unknown access_token with 403, and an expired plan with 402, before the lambda runs; call.agent
 * is never null inside. ChatBackend builds this after ChatCore and Inbox, and on() puts into a
 * map, so a path given here replaces an earlier one with the same path.
 */
public class AgentScreens {

    /** Rows per page of the broadcast lists. */
    static final int PAGE_SIZE = 10;
    /** PlanData types: a plan an agent saved, and a plan of the business. */
    static final int AGENT_PLAN = 1, BUSINESS_PLAN = 2;
    /** operation_type of the payment-links edit call. */
    static final int ADD = 1, DELETE = 2, EDIT = 3;

    /** Agents invited to the business who haven't joined yet (ActiveAgent shapes). */
    public final List<Map<String, Object>> invitedAgents = new CopyOnWriteArrayList<>();
    /** The business's e-form templates (BusinessTemplate shapes). */
    public final List<Map<String, Object>> templates = new CopyOnWriteArrayList<>();
    /** Payments made for agents ({agent_ids, amount, paid_by}). */
    public final List<Map<String, Object>> payments = new CopyOnWriteArrayList<>();

    /**
     * Broadcasts, plans, business, agents, channels and uploads live on the backend, so what these
     * endpoints change is seen by the other areas' endpoints.
     */
    private final ChatBackend backend;
    /**
     * Gson reads each JSON number into a Double when the target is Object or Double, hence the
     * intValue and Number casts below.
     */
    private final Gson gson = new Gson();

    /**
     * Seeds first; ChatBackend's own seed has already run, so the broadcast and plan added here
     * come after broadcast 9001 and plan 1.
     */
    AgentScreens(ChatBackend backend) {
        this.backend = backend;
        seed();

        // The old password is checked only when it is sent. A missing new_password fails in
        // require, which answers HTTP 200 with statusCode 400, while the Refusals thrown here give
        // HTTP 400. The answer leaves the password out.
        backend.on("api/agent/changePassword", true, call -> {
            String newPassword = call.require("new_password");
            String oldPassword = call.get("old_password");
            if (oldPassword != null && !oldPassword.equals(call.agent.get("password"))) {
                throw new ChatBackend.Refusal(400, "The old password is not correct");
            }
            if (newPassword.equals(call.agent.get("password"))) {
                throw new ChatBackend.Refusal(400, "The new password must differ from the old one");
            }
            call.agent.put("password", newPassword);
            return map("full_name", call.agent.get("full_name"), "email", call.agent.get("email"),
                    "user_image", call.agent.get("user_image"), "phone_number", call.agent.get("phone_number"));
        });

        backend.on("api/broadcast/getBroadcastList", true, call -> {
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Map<String, Object> broadcast : backend.broadcasts) {
                Map<String, Object> row = map();
                for (String key : new String[]{"channel_id", "full_name", "created_at", "broadcast_title", "message", "fallback_text", "broadcast_type"}) {
                    row.put(key, broadcast.get(key));
                }
                // Inserting at index 0 reverses the stored order, so the broadcast added last
                // comes first: 9002 before 9001 with the seeds. The users lists are left out of
                // these rows.
                rows.add(0, row);
            }
            // page_offset is a row index, not a page number: 10 gives rows 10 to 19.
            return map("broadcasted_channels", page(rows, call.getInt("page_offset", 0)), "page_size", PAGE_SIZE);
        });
        backend.on("api/broadcast/getBroadcastStatus", true, call -> {
            // channel_id is compared as an integer, so both "9001" and "9001.0" find the first
            // seeded broadcast.
            int channelId = integer(call.require("channel_id"));
            for (Map<String, Object> broadcast : backend.broadcasts) {
                if (integer(broadcast.get("channel_id")) == channelId) {
                    return map("users", page(list(broadcast.get("users")), call.getInt("page_offset", 0)), "page_size", PAGE_SIZE);
                }
            }
            throw new ChatBackend.Refusal(400, "No such broadcast");
        });

        backend.on("api/payment/getPaymentLinks", true, call -> {
            List<Integer> types = new ArrayList<>();
            // type_array is a JSON array: [2] finds only the business plan 1, and [1,2] finds both
            // seeded plans. The stored maps themselves go into the answer.
            for (Double type : gson.<List<Double>>fromJson(call.require("type_array"), new TypeToken<List<Double>>() {}.getType())) {
                types.add(type.intValue());
            }
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> plan : backend.plans) {
                if (types.contains(integer(plan.get("type")))) found.add(plan);
            }
            return found;
        });
        backend.on("api/payment/editPaymentLinks", true, this::editPaymentLinks);

        // Every backend agent is reported active and checked. Invited agents come only from
        // invitedAgents, and agent_based is the per-agent price that payForAgents multiplies.
        backend.on("api/billing/getProperties", true, call -> {
            List<Map<String, Object>> active = new ArrayList<>();
            for (Map<String, Object> agent : backend.agents) {
                active.add(map("user_id", agent.get("user_id"), "full_name", agent.get("full_name"), "email", agent.get("email"),
                        "status", 1, "is_checked", true));
            }
            return map("active_agents", active, "invited_agents", invitedAgents,
                    "properties", map("agent_based", backend.business.get("agent_based")));
        });
        backend.on("api/billing/addCard", true, call -> {
            String number = call.require("card_number");
            // The checks run in this order, so a bad number or an expired card is refused even
            // once paid. A card expiring in the current UTC month passes, because isBefore is
            // false for an equal month.
            if (!number.matches("\\d{12,19}")) throw new ChatBackend.Refusal(400, "The card number is not valid");
            YearMonth expiry = YearMonth.of(integer(call.require("exp_year")), integer(call.require("exp_month")));
            if (expiry.isBefore(YearMonth.now(ZoneOffset.UTC))) throw new ChatBackend.Refusal(400, "The card has expired");
            unpaidRefusal("The card could not be verified: the card service is not available");
            // Reached only when paid: 4111111111111111 keeps "1111".
            backend.business.put("card_last4", number.substring(number.length() - 4));
            backend.business.put("ask_card_details", 0);
            return map();
        });
        backend.on("api/billing/payForAgents", true, call -> {
            List<Double> ids = gson.fromJson(call.require("agent_ids"), new TypeToken<List<Double>>() {}.getType());
            // An empty selection is refused before the paid check. At the seeded price of 9.99,
            // two ids give 19.98.
            if (ids.isEmpty()) throw new ChatBackend.Refusal(400, "Select the agents to pay for");
            unpaidRefusal("The payment was not completed: the billing service is not available");
            double amount = ids.size() * ((Number) backend.business.get("agent_based")).doubleValue();
            payments.add(map("agent_ids", ids, "amount", amount, "paid_by", call.agent.get("user_id")));
            return map("amount", amount);
        });

        backend.on("api/conversation/getPrescriptionTemplates", true, call -> map("business_templates", templates));
        backend.on("api/conversation/createAndSendPrescription", true, this::sendPrescription);
    }

    /** Only a test's own call makes the billing stand-ins answer paid. */
    public void setPaid(boolean paid) {
        // Writes the flag that unpaidRefusal reads; the seed starts it at 0.
        backend.business.put("paid", paid ? 1 : 0);
    }

    private void unpaidRefusal(String message) {
        // integer turns a missing value into 0, so anything but 1, including absent, counts as
        // unpaid.
        if (integer(backend.business.get("paid")) != 1) throw new ChatBackend.Refusal(400, message);
    }

    /** Adds, replaces or deletes a plan of the agent; the answer is the plans after the change. */
    private Object editPaymentLinks(ChatBackend.Call call) {
        int operation = integer(call.require("operation_type"));
        Map<String, Object> plan = null;
        // Every operation other than ADD, unknown ones included, needs an existing plan_id. So an
        // unknown operation_type with a bad plan_id is refused as No such plan before the
        // unknown-operation check.
        if (operation != ADD) {
            int planId = integer(call.require("plan_id"));
            for (Map<String, Object> saved : backend.plans) if (integer(saved.get("plan_id")) == planId) plan = saved;
            if (plan == null) throw new ChatBackend.Refusal(400, "No such plan");
            // Business plans can't be changed at all, and an agent plan only by its owner: seeded
            // plan 2 belongs to user 3001, so even admin 3000 is refused.
            if (integer(plan.get("type")) != AGENT_PLAN || integer(plan.get("user_id")) != integer(call.agent.get("user_id"))) {
                throw new ChatBackend.Refusal(400, "Only the agent who saved this plan can change it");
            }
        }
        if (operation == DELETE) {
            backend.plans.remove(plan);
            return backend.plans;
        }
        // Name and items are checked before ADD inserts or EDIT changes anything, so a refused
        // request leaves the plans as they were.
        String name = call.require("plan_name");
        List<Map<String, Object>> items = items(call.require("plans"));
        if (operation == ADD) {
            int planId = 1;
            // The new id is one above the highest, and at least 1: with the seeded ids 1 and 2 it
            // is 3. Deleting plan 3 lets the next ADD reuse 3.
            for (Map<String, Object> saved : backend.plans) planId = Math.max(planId, integer(saved.get("plan_id")) + 1);
            plan = map("plan_id", planId, "type", AGENT_PLAN, "user_id", call.agent.get("user_id"), "full_name", call.agent.get("full_name"));
            backend.plans.add(plan);
        } else if (operation != EDIT) {
            throw new ChatBackend.Refusal(400, "Unknown operation_type " + operation);
        }
        // EDIT keeps plan_id, type and owner and replaces only the name, items and updated_at.
        plan.put("plan_name", name);
        plan.put("plans", items);
        plan.put("updated_at", ChatBackend.now());
        return backend.plans;
    }

    /** The lines of a plan as sent (PaymentData), each with a title and a price of at least 0.01. */
    private List<Map<String, Object>> items(String json) {
        List<Map<String, Object>> sent = gson.fromJson(json, new TypeToken<List<Map<String, Object>>>() {}.getType());
        if (sent.isEmpty()) throw new ChatBackend.Refusal(400, "A plan needs at least one item");
        List<Map<String, Object>> items = new CopyOnWriteArrayList<>();
        for (Map<String, Object> item : sent) {
            // An item with no amount counts as 0 and so fails as Invalid price. The title is
            // checked first, and 0.005 fails the 0.01 floor.
            double amount = item.get("amount") == null ? 0 : ((Number) item.get("amount")).doubleValue();
            if (item.get("title") == null || String.valueOf(item.get("title")).trim().isEmpty()) throw new ChatBackend.Refusal(400, "Every item needs a title");
            if (amount < 0.01) throw new ChatBackend.Refusal(400, "Invalid price");
            // Ids are renumbered 1, 2, 3 in the order sent, whatever id the client gave.
            items.add(map("id", items.size() + 1, "title", item.get("title"), "description", item.get("description"), "amount", amount,
                    "currency", item.get("currency"), "currency_symbol", item.get("currency_symbol")));
        }
        return items;
    }

    /**
     * Fills the template with the values sent, keeps the document as an upload and posts its link
     * in the channel as the agent's message.
     */
    private Object sendPrescription(ChatBackend.Call call) {
        int templateId = integer(call.require("template_id"));
        Map<String, Object> template = null;
        for (Map<String, Object> known : templates) if (integer(known.get("template_id")) == templateId) template = known;
        if (template == null) throw new ChatBackend.Refusal(400, "No such template");
        Map<String, Object> channel = backend.channel(integer(call.require("channel_id")));
        if (channel == null) throw new ChatBackend.Refusal(400, "No such channel");
        // A number sent here comes back as a Double, so a test_code of 42 is written as 42.0.
        Map<String, Object> values = gson.fromJson(call.require("custom_attributes"), new TypeToken<Map<String, Object>>() {}.getType());
        StringBuilder document = new StringBuilder(String.valueOf(template.get("name"))).append("\n");
        // Keys go in template order, and the first blank one is refused before anything is stored.
        // Template 2 with test_code 42 and report_link r1 gives "Lab report\ntest_code:
        // 42.0\nreport_link: r1\n".
        for (Map<String, Object> key : list(template.get("body_keys"))) {
            Object value = values.get(key.get("key"));
            if (value == null || value.toString().trim().isEmpty()) throw new ChatBackend.Refusal(400, key.get("key") + " cannot be empty");
            document.append(key.get("key")).append(": ").append(value).append("\n");
        }
        // The uploads count gives each file its own name; the first is 0-prescription-1.txt for
        // template 1. ChatBackend.handle serves uploads/<name> from this map, so the link
        // resolves.
        String name = backend.uploads.size() + "-prescription-" + templateId + ".txt";
        backend.uploads.put(name, document.toString().getBytes(StandardCharsets.UTF_8));
        String url = backend.url() + "uploads/" + name;
        // addMessage makes this the channel's last message, counts it unread for the other member
        // agents and publishes it on their user channels. user_type 2 is the agent side, as in the
        // seeded agent replies.
        backend.addMessage(channel, map("user_id", call.agent.get("user_id"), "full_name", call.agent.get("full_name"), "user_type", 2,
                "message", "<a target=\"_blank\" href=\"" + url + "\">" + template.get("name") + "</a>", "message_type", 1,
                "muid", java.util.UUID.randomUUID().toString()));
        return map("url", url);
    }

    private static List<Map<String, Object>> page(List<Map<String, Object>> rows, int offset) {
        // The offset is clamped to 0..size: two rows with offset 10 start at 2 and give an empty
        // page. The copy keeps the answer off the live list.
        int start = Math.min(Math.max(offset, 0), rows.size());
        return new ArrayList<>(rows.subList(start, Math.min(start + PAGE_SIZE, rows.size())));
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> list(Object value) {
        return (List<Map<String, Object>>) value;
    }

    private void seed() {
        // User 3003 is not among the backend's agents, so getProperties lists it only as invited.
        invitedAgents.add(map("user_id", 3003, "full_name", "Neha Joshi", "email", "neha@store.example", "status", 0, "is_checked", false));

        backend.broadcasts.add(map("channel_id", 9002, "full_name", "Asha Admin", "created_at", "2024-03-08T07:30:00.000Z",
                "broadcast_title", "Store timings", "message", "We are open 7 am to 10 pm all week.",
                "fallback_text", "Store open 7-10", "broadcast_type", "email", "users", new CopyOnWriteArrayList<>(List.of(
                        map("user_id", 7001, "full_name", "Priya Shah", "last_activity", "", "replied_on", ""),
                        map("user_id", 7002, "full_name", "Arjun Mehta", "last_activity", "2024-03-08T09:02:00.000Z",
                                "replied_on", "2024-03-08T09:05:00.000Z")))));
        // An agent plan of user 3001: the only seeded plan that editPaymentLinks lets anyone
        // change.
        backend.plans.add(map("plan_id", 2, "plan_name", "Gift wrap", "type", AGENT_PLAN, "user_id", 3001, "full_name", "Ravi Kumar",
                "updated_at", "2024-03-05T15:20:00.000Z", "plans", new CopyOnWriteArrayList<>(List.of(
                        map("id", 1, "title", "Gift wrap", "description", "Paper and ribbon", "amount", 30.0,
                                "currency", "INR", "currency_symbol", "₹")))));

        // The body keys name the values sendPrescription requires, and their order is the line
        // order of the document.
        templates.add(map("template_id", 1, "name", "General prescription", "body_keys", List.of(
                map("key", "patient_name", "type", "text", "placeholder", "Patient name", "value", ""),
                map("key", "medicines", "type", "text", "placeholder", "Medicines and doses", "value", ""),
                map("key", "next_visit", "type", "date", "placeholder", "", "value", ""))));
        templates.add(map("template_id", 2, "name", "Lab report", "body_keys", List.of(
                map("key", "test_code", "type", "number", "placeholder", "Test code", "value", ""),
                map("key", "report_link", "type", "href", "placeholder", "Link to the report", "value", ""))));
    }
}
