/*
 * Stand-in for the merchant backend's endpoints of order details, task history, print templates, preparation time, project
 * details, bids and a freelancer order's payment history. Part of MerchantBackend. It answers from Home's orders and
 * projects: an order read here gets the detail fields it lacks (its item lines, taxes, ...) computed from its own fields and
 * stored on it, so later answers and edits see the same lines. Bids are stored on their project under "bids".
 */
package stubs.merchant;

import java.text.DecimalFormat;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubs.merchant.MerchantBackend.map;

public class OrderDetails {

    /** Status codes of app's OrderConstants.OrderStatusType used here. */
    static final int PENDING = 9, CREATED = 25, BID_PENDING = 2;
    /** Projects tab of a project that takes bids (ProjectsFragment.PROJECT_FRAGMENT_OPEN). */
    static final int PROJECT_OPEN = 0;

    private final MerchantBackend backend;
    private int nextBidId = 1;

    OrderDetails(MerchantBackend backend) {
        this.backend = backend;

        backend.on("get_order_history_dashboard", true, call -> {
            // The details screen reads the pickup and delivery times as the device's "MM/dd/yyyy hh:mm a".
            Map<String, Object> order = new LinkedHashMap<>(order(call));
            for (String key : new String[]{"job_pickup_datetime", "job_delivery_datetime"}) {
                if (order.get(key) == null) continue;
                order.put(key, ZonedDateTime.parse(order.get(key).toString()).withZoneSameInstant(java.time.ZoneId.systemDefault())
                        .format(DateTimeFormatter.ofPattern("MM/dd/yyyy hh:mm a", java.util.Locale.ENGLISH)));
            }
            return List.of(order);
        });

        backend.on("taskHistory", true, call -> history(order(call)));

        backend.on("task/getOrderDetailsTemplate", true, call -> printTemplate(order(call)));

        backend.on("task/editOrderTime", true, call -> {
            Map<String, Object> order = order(call);
            String time = call.require("order_preparation_time").trim();
            if (!time.matches("\\d+")) throw refusal("The preparation time must be a whole number of minutes");
            if (integer(order.get("job_status")) != PENDING) throw refusal("Only a pending order's preparation time can be changed");
            order.put("order_preparation_time", Integer.parseInt(time));
            return map("order_preparation_time", Integer.parseInt(time));
        });

        backend.on("payment/getAdditionalPaymentHistory", true, call -> payments(order(call)));

        backend.on("freelancer/project/getDetailsDashboard", true, call -> {
            Map<String, Object> project = project(call);
            Map<String, Object> answer = new LinkedHashMap<>(project);
            answer.remove("bids");
            answer.put("bid", bidOf(project, call.user));
            return answer;
        });

        backend.on("freelancer/makeBidByMerchant", true, call -> {
            Map<String, Object> project = project(call);
            if (project.containsKey("status") && integer(project.get("status")) != PROJECT_OPEN) throw refusal("This project no longer takes bids");
            if (bidOf(project, call.user) != null) throw refusal("You have already placed a bid on this project");
            Map<String, Object> bid = map("bid_id", nextBidId++, "user_id", call.user.userId, "bid_amount", amount(call),
                    "description", description(call), "status", BID_PENDING, "creation_datetime", now());
            bids(project).add(bid);
            return bid;
        });

        backend.on("freelancer/editBid", true, call -> {
            Map<String, Object> project = project(call);
            int bidId = call.getInt("bid_id", 0);
            Map<String, Object> bid = bidOf(project, call.user);
            if (bid == null || integer(bid.get("bid_id")) != bidId) throw refusal("No such bid");
            if (integer(bid.get("status")) != BID_PENDING) throw refusal("This bid can no longer be changed");
            bid.put("bid_amount", amount(call));
            bid.put("description", description(call));
            return bid;
        });
    }

    private static MerchantBackend.Refusal refusal(String message) {
        return new MerchantBackend.Refusal(MerchantBackend.SHOW_ERROR_MESSAGE, message);
    }

    /** The order named by job_id among those the user sees, with its detail fields filled in. */
    private Map<String, Object> order(MerchantBackend.Call call) {
        int jobId = Integer.parseInt(call.require("job_id"));
        for (Map<String, Object> order : backend.home.visibleOrders(call.user)) {
            if (integer(order.get("job_id")) == jobId) return withDetails(order);
        }
        throw refusal("No such order");
    }

    /**
     * Fills in what the details screens read and a list row lacks: the tax as the rest of the total, one item line per
     * product name (the order amount and each tax shared between them, each line at the order's status), and the flags.
     */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> withDetails(Map<String, Object> order) {
        if (!order.containsKey("user_taxes")) {
            double tax = round(number(order.get("total_amount")) - number(order.get("order_amount"))
                    - number(order.get("delivery_charge")) - number(order.get("tip")));
            double percentage = number(order.get("order_amount")) > 0 ? round(tax * 100 / number(order.get("order_amount"))) : 0;
            order.put("user_taxes", tax > 0 ? List.of(map("tax_name", "Tax", "tax_amount", tax, "tax_percentage", percentage, "tax_type", 0)) : new ArrayList<>());
        }
        if (!order.containsKey("order_details")) {
            String names = String.valueOf(order.getOrDefault("product_names", ""));
            List<String> products = new ArrayList<>();
            for (String name : names.split(",")) if (!name.trim().isEmpty()) products.add(name.trim());
            List<Object> lines = new ArrayList<>();
            double orderAmount = number(order.get("order_amount"));
            for (int i = 0; i < products.size(); i++) {
                double price = round(orderAmount / products.size());
                List<Object> taxes = new ArrayList<>();
                for (Object userTax : (List<Object>) order.get("user_taxes")) {
                    Map<String, Object> tax = (Map<String, Object>) userTax;
                    taxes.add(map("tax_name", tax.get("tax_name"), "tax_amount", round(number(tax.get("tax_amount")) / products.size()),
                            "tax_percentage", tax.get("tax_percentage"), "tax_type", tax.get("tax_type")));
                }
                lines.add(map("product", map("product_id", integer(order.get("job_id")) * 100 + i + 1,
                        "seller_id", order.get("user_id"), "product_name", products.get(i), "quantity", 1,
                        "unit_price", price, "unit_count", 1, "unit_type", 1, "unit", 1,
                        "services", map("job_status", integer(order.get("job_status"))),
                        "taxes", taxes, "group_customization", new ArrayList<>()),
                        "customizations", new ArrayList<>()));
            }
            order.put("order_details", lines);
        }
        order.putIfAbsent("is_custom_order", 0);
        order.putIfAbsent("hide_chat_icon", false);
        return order;
    }

    /**
     * The order's history: the entries its status changes stored under "task_history" if any, else what its state
     * tells: placed by the customer, then its present status (and each item's own status) set by the store.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> history(Map<String, Object> order) {
        if (order.get("task_history") instanceof List) return (List<Object>) order.get("task_history");
        List<Object> history = new ArrayList<>();
        String created = String.valueOf(order.get("creation_datetime"));
        history.add(map("creation_datetime", created, "job_status", CREATED, "source", 2, "user_type", 7,
                "total_amount", number(order.get("total_amount"))));
        int status = integer(order.get("job_status"));
        if (status != PENDING) {
            history.add(map("creation_datetime", created, "job_status", status, "source", 2, "user_type", 3,
                    "merchant_name", order.get("merchant_name")));
        }
        for (Object line : (List<Object>) order.get("order_details")) {
            Map<String, Object> product = (Map<String, Object>) ((Map<String, Object>) line).get("product");
            int lineStatus = integer(((Map<String, Object>) product.get("services")).get("job_status"));
            if (lineStatus != status && lineStatus != PENDING) {
                history.add(map("creation_datetime", created, "job_status", lineStatus, "source", 2, "user_type", 3,
                        "product_id", product.get("product_id"), "name", product.get("product_name"),
                        "merchant_name", order.get("merchant_name")));
            }
        }
        return history;
    }

    /** The order as an HTML receipt for a printer: store, order, customer, item lines and totals. */
    @SuppressWarnings("unchecked")
    private static String printTemplate(Map<String, Object> order) {
        String symbol = order.get("order_currency_symbol") == null ? "₹" : String.valueOf(order.get("order_currency_symbol"));
        DecimalFormat money = new DecimalFormat("0.00");
        StringBuilder html = new StringBuilder("<html><body>");
        if (order.get("merchant_name") != null) html.append("<h3>").append(escape(order.get("merchant_name"))).append("</h3>");
        html.append("<h2>Order #").append(order.get("job_id")).append("</h2>");
        html.append("<p>Customer: ").append(escape(order.get("customer_username"))).append("</p>");
        if (order.get("job_address") != null) html.append("<p>Address: ").append(escape(order.get("job_address"))).append("</p>");
        html.append("<table>");
        for (Object line : (List<Object>) order.get("order_details")) {
            Map<String, Object> product = (Map<String, Object>) ((Map<String, Object>) line).get("product");
            double price = number(product.get("unit_price")) * number(product.get("unit_count")) * number(product.get("quantity"));
            html.append("<tr><td>").append(escape(product.get("product_name"))).append("</td><td>x")
                    .append(integer(product.get("quantity"))).append("</td><td>").append(symbol).append(money.format(price)).append("</td></tr>");
        }
        html.append("</table>");
        html.append("<p>Subtotal: ").append(symbol).append(money.format(number(order.get("order_amount")))).append("</p>");
        for (Object tax : (List<Object>) order.get("user_taxes")) {
            Map<String, Object> t = (Map<String, Object>) tax;
            html.append("<p>").append(escape(t.get("tax_name"))).append(": ").append(symbol).append(money.format(number(t.get("tax_amount")))).append("</p>");
        }
        html.append("<p><b>Total: ").append(symbol).append(money.format(number(order.get("total_amount")))).append("</b></p>");
        return html.append("</body></html>").toString();
    }

    /**
     * A freelancer order's payments: those stored under "payment_history", else the accepted bid amount the customer
     * paid when the order was made.
     */
    @SuppressWarnings("unchecked")
    private static List<Object> payments(Map<String, Object> order) {
        if (order.get("payment_history") instanceof List) return (List<Object>) order.get("payment_history");
        return List.of(map("creation_datetime", order.get("creation_datetime"), "amount", number(order.get("total_amount")), "user_type", 7));
    }

    private Map<String, Object> project(MerchantBackend.Call call) {
        int projectId = Integer.parseInt(call.require("project_id"));
        for (Map<String, Object> project : backend.home.projects) {
            if (integer(project.get("project_id")) == projectId) return project;
        }
        throw refusal("No such project");
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> bids(Map<String, Object> project) {
        return (List<Map<String, Object>>) project.computeIfAbsent("bids", key -> new ArrayList<Map<String, Object>>());
    }

    /** The bid this merchant placed on the project, or null. */
    private static Map<String, Object> bidOf(Map<String, Object> project, Accounts.Merchant user) {
        for (Map<String, Object> bid : bids(project)) {
            if (integer(bid.get("user_id")) == user.userId) return bid;
        }
        return null;
    }

    private static double amount(MerchantBackend.Call call) {
        String value = call.require("bid_amount");
        double amount;
        try {
            amount = Double.parseDouble(value);
        } catch (NumberFormatException e) {
            throw refusal("The bid amount must be a number");
        }
        if (amount <= 0) throw refusal("The bid amount must be more than 0");
        return amount;
    }

    private static String description(MerchantBackend.Call call) {
        return call.require("description").trim();
    }

    private static String now() {
        return ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'"));
    }

    private static String escape(Object text) {
        return String.valueOf(text).replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    private static double round(double value) {
        return Math.round(value * 100) / 100.0;
    }

    private static double number(Object value) {
        return value instanceof Number ? ((Number) value).doubleValue() : value == null ? 0 : Double.parseDouble(value.toString());
    }

    private static int integer(Object value) {
        return (int) number(value);
    }
}
