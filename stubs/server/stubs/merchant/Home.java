/*
 * Stand-in for the merchant backend's endpoints of the home screens: dashboard figures, the orders list with its status changes, projects and bids, notifications and the merchants filter. Part of MerchantBackend.
 *
 * Who sees what: an admin owns its marketplace (a new admin's is empty); merchants and managers belong to the seeded
 * marketplace 1001. An admin or a manager sees every order of the marketplace, a merchant only the orders of its own store
 * (user_id). A freelancer's orders are the contracts made from projects (project_id set); a store's orders have none.
 * The dashboard figures and the notifications are computed from the orders each user sees.
 */
package stubs.merchant;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.merchant.MerchantBackend.map;

public class Home {

    /** Job statuses of the app's OrderConstants. */
    public static final int PENDING = 9, ORDERED = 10, DISPATCHED = 12, COMPLETED = 13, REJECTED = 14, CANCELLED = 15;
    /** Project statuses, the tabs of the app's ProjectsFragment. */
    public static final int PROJECT_OPEN = 0, PROJECT_PENDING = 1, PROJECT_EXPIRED = 2, PROJECT_CLOSED = 3;
    public static final int MARKETPLACE = 1001;
    public static final int CASH = 8, STRIPE = 2;
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");

    /** The stores' orders, each in the JSON shape of home.model.myOrdersData.Order. */
    public final List<Map<String, Object>> orders = new ArrayList<>();
    /** The freelancer's projects, each in the JSON shape of home.model.myProjectsData.Project. */
    public final List<Map<String, Object>> projects = new ArrayList<>();
    /** When each user last cleared the notifications; only orders placed later are notified. */
    public final Map<Integer, ZonedDateTime> notificationsClearedAt = new ConcurrentHashMap<>();
    /** What each user sent with "tell us about yourself" (merchant/editProfile). */
    public final Map<Integer, Map<String, Object>> profiles = new ConcurrentHashMap<>();

    private final MerchantBackend backend;

    Home(MerchantBackend backend) {
        this.backend = backend;
        seed();

        backend.on("marketplace/getStatusOfToday", true, call -> {
            String today = LocalDate.now(ZoneOffset.UTC).toString();
            double todayRevenue = 0, revenue = 0;
            int cancelled = 0, pending = 0, dispatched = 0;
            for (Map<String, Object> order : visibleOrders(call.user)) {
                int status = integer(order.get("job_status"));
                if (status == CANCELLED || status == REJECTED) {
                    cancelled++;
                    continue;
                }
                revenue += number(order.get("total_amount"));
                if (String.valueOf(order.get("creation_datetime")).startsWith(today)) todayRevenue += number(order.get("total_amount"));
                if (status == PENDING || status == ORDERED) pending++;
                else if (status != COMPLETED) dispatched++;
            }
            return map("today_revenue", round(todayRevenue), "revenue", round(revenue), "cancel_orders", cancelled,
                    "pending_orders", pending, "dispatched_orders", dispatched);
        });

        backend.on("marketplace_get_orders_v4", true, call -> {
            if (call.user.userType == Accounts.MANAGER && call.user.orderRead != 1) throw refusal("You have no access to orders");
            int tab = call.getInt("order_status", ORDERED);
            List<Integer> stores = ids(call.get("store_ids")), customers = ids(call.get("customer_ids")), jobs = ids(call.get("order_ids"));
            LocalDate from = date(call.get("start_date")), to = date(call.get("end_date"));
            LocalDate scheduledFrom = date(call.get("schedule_start_date")), scheduledTo = date(call.get("schedule_end_date"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> order : visibleOrders(call.user)) {
                if (!inTab(integer(order.get("job_status")), tab)) continue;
                if (!stores.isEmpty() && !stores.contains(integer(order.get("user_id")))) continue;
                if (!customers.isEmpty() && !customers.contains(integer(order.get("customer_id")))) continue;
                if (!jobs.isEmpty() && !jobs.contains(integer(order.get("job_id")))) continue;
                if (!within(order.get("creation_datetime"), from, to)) continue;
                if (!within(order.get("job_pickup_datetime"), scheduledFrom, scheduledTo)) continue;
                found.add(order);
            }
            found.sort(Comparator.comparing((Map<String, Object> order) -> integer(order.get("job_id"))).reversed());
            return map("count", found.size(), "orders", page(found, call.getInt("start", 0), call.getInt("length", 10)));
        });

        backend.on("accept_reject_order", true, call -> {
            mayUpdate(call.user);
            Map<String, Object> order = order(call);
            int accept = call.getInt("accept_reject", -1);
            if (accept != 0 && accept != 1) throw refusal("accept_reject must be 1 or 0");
            int next = accept == 1 ? ORDERED : REJECTED;
            double charge = number(call.params.getOrDefault("refunded_amount", "0"));
            if (accept == 0 && (charge < 0 || charge > number(order.get("total_amount")))) {
                throw refusal("The cancellation charge must be between 0 and the order total");
            }
            Map<String, Object> line = line(order, call.get("product_id"));
            if (line != null) {
                if (status(line) != PENDING) throw refusal("This item has already been answered");
                setStatus(line, next);
                if (allLines(order, next)) setOrderStatus(order, next);
            } else {
                if (integer(order.get("job_status")) != PENDING) throw refusal("This order has already been answered");
                setOrderStatus(order, next);
            }
            if (accept == 0) {
                order.put("cancellation_charge", round(charge));
                // A paid order is refunded all but the cancellation charge.
                if (integer(order.get("overall_transaction_status")) == 1) order.put("refunded_amount", round(number(order.get("total_amount")) - charge));
            }
            return map("job_id", order.get("job_id"), "job_status", order.get("job_status"));
        });

        backend.on("update_job_status", true, call -> {
            mayUpdate(call.user);
            Map<String, Object> order = order(call);
            int next = call.getInt("status", 0);
            Map<String, Object> line = line(order, call.get("product_id"));
            if (line != null) {
                if (!nextStatuses(status(line)).contains(next)) throw refusal("An item can't move from status " + status(line) + " to " + next);
                setStatus(line, next);
                if (allLines(order, next)) setOrderStatus(order, next);
            } else {
                int status = integer(order.get("job_status"));
                if (!nextStatuses(status).contains(next)) throw refusal("An order can't move from status " + status + " to " + next);
                setOrderStatus(order, next);
            }
            return map("job_id", order.get("job_id"), "job_status", order.get("job_status"));
        });

        backend.on("get_merchant_list", true, call -> {
            if (call.user.userType == Accounts.MERCHANT) throw refusal("Only an admin can list the stores");
            List<Object> stores = new ArrayList<>();
            for (Accounts.Merchant merchant : backend.accounts.merchants) {
                if (merchant.userType == Accounts.MERCHANT && marketplaceOf(merchant) == marketplaceOf(call.user)
                        && merchant.onboardingBusinessType == call.user.onboardingBusinessType) {
                    stores.add(map("user_id", merchant.userId, "store_name", merchant.name));
                }
            }
            return stores;
        });

        backend.on("freelancer/merchantFilterProject", true, call -> {
            int tab = call.getInt("status", PROJECT_OPEN);
            boolean admin = call.getInt("is_admin", 0) == 1 && call.user.userType == Accounts.ADMIN;
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> project : projects) {
                Map<String, Object> bid = bidOf(project, call.user);
                int status = integer(project.get("status"));
                boolean shown;
                if (admin) shown = status == tab;
                else if (tab == PROJECT_OPEN) shown = status == PROJECT_OPEN && bid == null;
                else if (tab == PROJECT_PENDING) shown = (status == PROJECT_OPEN || status == PROJECT_PENDING) && bid != null;
                else shown = status == tab;
                if (!shown) continue;
                Map<String, Object> row = new LinkedHashMap<>(project);
                row.remove("bids");
                row.put("bid", admin ? null : bid);
                found.add(row);
            }
            found.sort(Comparator.comparing((Map<String, Object> project) -> integer(project.get("project_id"))).reversed());
            return map("total_count", found.size(), "projects", page(found, call.getInt("start", 0), call.getInt("length", 10)));
        });

        backend.on("get_dashboard_notifications", true, call -> {
            ZonedDateTime cleared = notificationsClearedAt.get(call.user.userId);
            List<Map<String, Object>> placed = new ArrayList<>();
            for (Map<String, Object> order : visibleOrders(call.user)) {
                if (cleared == null || ZonedDateTime.parse(String.valueOf(order.get("creation_datetime")), DATE_TIME.withZone(ZoneOffset.UTC)).isAfter(cleared)) {
                    placed.add(order);
                }
            }
            placed.sort(Comparator.comparing((Map<String, Object> order) -> String.valueOf(order.get("creation_datetime"))).reversed());
            List<Object> notifications = new ArrayList<>();
            for (Map<String, Object> order : placed) {
                notifications.add(map("title", "New order #" + order.get("job_id"),
                        "text", order.get("customer_username") + " placed an order of " + order.get("order_currency_symbol")
                                + String.format(Locale.ROOT, "%.2f", number(order.get("total_amount"))),
                        "job_id", order.get("job_id"), "creation_datetime", order.get("creation_datetime")));
            }
            return notifications;
        });

        backend.on("update_dashboard_notifications", true, call -> {
            notificationsClearedAt.put(call.user.userId, ZonedDateTime.now(ZoneOffset.UTC));
            return map();
        });

        backend.on("merchant/editProfile", true, call -> {
            String name = call.require("first_name").trim(), email = call.require("email").trim(), phone = call.require("phone").trim();
            if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) throw refusal("Please enter a valid email");
            if (!phone.replace("+", "").matches("\\d{6,15}")) throw refusal("Please enter a valid phone number");
            Map<String, Object> profile = map("first_name", name, "username", call.params.getOrDefault("username", name), "email", email,
                    "phone", phone, "country_phone_code", call.get("country_phone_code"), "usecase_description", call.get("usecase_description"),
                    "is_tell_us_about_yourself", call.getInt("is_tell_us_about_yourself", 0));
            profiles.put(call.user.userId, profile);
            call.user.tellUsAboutYourself = call.getInt("is_tell_us_about_yourself", call.user.tellUsAboutYourself);
            return profile;
        });
    }

    private static MerchantBackend.Refusal refusal(String message) {
        return new MerchantBackend.Refusal(MerchantBackend.SHOW_ERROR_MESSAGE, message);
    }

    /** The orders this user may see (see the class comment). */
    public List<Map<String, Object>> visibleOrders(Accounts.Merchant user) {
        boolean freelance = user.onboardingBusinessType == Accounts.FREELANCE;
        List<Map<String, Object>> visible = new ArrayList<>();
        for (Map<String, Object> order : orders) {
            if (integer(order.get("marketplace_user_id")) != marketplaceOf(user)) continue;
            if ((integer(order.get("project_id")) > 0) != freelance) continue;
            if (user.userType == Accounts.MERCHANT && integer(order.get("user_id")) != user.userId) continue;
            visible.add(order);
        }
        return visible;
    }

    static int marketplaceOf(Accounts.Merchant user) {
        return user.userType == Accounts.ADMIN ? user.userId : MARKETPLACE;
    }

    private void mayUpdate(Accounts.Merchant user) {
        if (user.userType == Accounts.MANAGER && user.orderUpdate != 1) throw refusal("You may not change orders");
    }

    private Map<String, Object> order(MerchantBackend.Call call) {
        int jobId = Integer.parseInt(call.require("job_id"));
        for (Map<String, Object> order : visibleOrders(call.user)) {
            if (integer(order.get("job_id")) == jobId) return order;
        }
        throw refusal("No such order");
    }

    /** The tab of a status: pending holds new and accepted orders, cancelled holds rejected ones too. */
    static boolean inTab(int status, int tab) {
        if (tab == ORDERED) return status == PENDING || status == ORDERED;
        if (tab == CANCELLED) return status == CANCELLED || status == REJECTED;
        return status == tab;
    }

    /** The statuses an order may move to, as the app's ItemOrderUtil offers them (Tookan off). */
    static List<Integer> nextStatuses(int status) {
        if (status == PENDING || status == ORDERED) return List.of(DISPATCHED, COMPLETED, CANCELLED);
        if (status == DISPATCHED) return List.of(COMPLETED, CANCELLED);
        return List.of();
    }

    private static void setOrderStatus(Map<String, Object> order, int status) {
        order.put("job_status", status);
        order.put("can_change_status", nextStatuses(status).isEmpty() ? 0 : 1);
        order.put("tracking_link", status == DISPATCHED ? "https://track.store.example/order/" + order.get("job_id") : "");
        if (status == COMPLETED && integer(order.get("payment_method")) == CASH) order.put("overall_transaction_status", 1);
        if (order.get("order_details") instanceof List) {
            for (Object line : (List<?>) order.get("order_details")) {
                setStatus(asMap(line), status);
            }
        }
    }

    /** The item line of the order whose product has this id, or null when no product_id is sent. */
    private static Map<String, Object> line(Map<String, Object> order, String productId) {
        if (productId == null || productId.isEmpty()) return null;
        if (order.get("order_details") instanceof List) {
            for (Object line : (List<?>) order.get("order_details")) {
                Map<String, Object> product = asMap(asMap(line).get("product"));
                if (integer(product.get("product_id")) == (int) Double.parseDouble(productId)) return asMap(line);
            }
        }
        throw refusal("No such item in this order");
    }

    private static int status(Map<String, Object> line) {
        return integer(asMap(asMap(line.get("product")).get("services")).get("job_status"));
    }

    private static void setStatus(Map<String, Object> line, int status) {
        asMap(asMap(line.get("product")).get("services")).put("job_status", status);
    }

    private static boolean allLines(Map<String, Object> order, int status) {
        for (Object line : (List<?>) order.get("order_details")) if (status(asMap(line)) != status) return false;
        return true;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> asMap(Object value) {
        return (Map<String, Object>) value;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> bidOf(Map<String, Object> project, Accounts.Merchant user) {
        if (project.get("bids") instanceof List) {
            for (Object bid : (List<Object>) project.get("bids")) {
                if (integer(asMap(bid).get("user_id")) == user.userId) return asMap(bid);
            }
        }
        return null;
    }

    private static <T> List<T> page(List<T> list, int start, int length) {
        if (start < 0 || length <= 0) throw refusal("start and length must be positive");
        return new ArrayList<>(list.subList(Math.min(start, list.size()), Math.min(start + length, list.size())));
    }

    /** Ids sent as the app's lists are written: "[1002, 1005]". */
    private static List<Integer> ids(String text) {
        List<Integer> ids = new ArrayList<>();
        if (text == null) return ids;
        for (String id : text.replace("[", "").replace("]", "").split(",")) {
            if (!id.trim().isEmpty()) ids.add((int) Double.parseDouble(id.trim()));
        }
        return ids;
    }

    /** A filter date as the app's date picker writes it ("dd MMM yyyy"), or as yyyy-MM-dd. */
    private static LocalDate date(String text) {
        if (text == null || text.trim().isEmpty()) return null;
        try {
            return LocalDate.parse(text.trim(), DateTimeFormatter.ofPattern("dd MMM yyyy", Locale.ENGLISH));
        } catch (DateTimeParseException e) {
            try {
                return LocalDate.parse(text.trim().substring(0, Math.min(10, text.trim().length())));
            } catch (DateTimeParseException e2) {
                throw refusal("Unreadable date: " + text);
            }
        }
    }

    private static boolean within(Object dateTime, LocalDate from, LocalDate to) {
        if (from == null && to == null) return true;
        if (dateTime == null) return false;
        LocalDate day = LocalDate.parse(String.valueOf(dateTime).substring(0, 10));
        return (from == null || !day.isBefore(from)) && (to == null || !day.isAfter(to));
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

    private static String ago(int days, int hours) {
        return ZonedDateTime.now(ZoneOffset.UTC).minusDays(days).minusHours(hours).format(DATE_TIME);
    }

    private void seed() {
        // Orders of the store marketplace: enough new and accepted ones for more than one page of the pending tab.
        Object[][] storeOrders = {
                // job status, store, customer, days ago, hours ago, products, amount, payment method, paid
                {PENDING, 1002, 7001, 0, 0, "Tomatoes 1 kg, Basmati rice 5 kg", 540.0, CASH, 0},
                {PENDING, 1002, 7002, 0, 1, "Fresh milk 1 l", 60.0, STRIPE, 1},
                {PENDING, 1006, 7003, 0, 2, "Brown bread, Butter 500 g", 310.0, CASH, 0},
                {ORDERED, 1002, 7001, 1, 0, "Apples 2 kg", 360.0, CASH, 0},
                {ORDERED, 1006, 7002, 1, 3, "Green tea 100 bags", 450.0, STRIPE, 1},
                {ORDERED, 1002, 7003, 2, 0, "Onions 2 kg, Potatoes 3 kg", 190.0, CASH, 0},
                {ORDERED, 1006, 7001, 2, 5, "Olive oil 1 l", 899.0, CASH, 0},
                {DISPATCHED, 1002, 7002, 3, 0, "Eggs 12", 96.0, CASH, 0},
                {DISPATCHED, 1006, 7003, 3, 2, "Paneer 500 g", 220.0, STRIPE, 1},
                {DISPATCHED, 1002, 7001, 4, 0, "Bananas 1 dozen", 70.0, CASH, 0},
                {COMPLETED, 1002, 7002, 5, 0, "Basmati rice 5 kg", 480.0, CASH, 1},
                {COMPLETED, 1006, 7003, 6, 0, "Honey 500 g", 350.0, STRIPE, 1},
                {COMPLETED, 1002, 7001, 7, 0, "Tomatoes 1 kg", 40.0, CASH, 1},
                {CANCELLED, 1002, 7002, 8, 0, "Coffee 250 g", 320.0, CASH, 0},
                {REJECTED, 1006, 7003, 9, 0, "Cheese 200 g", 260.0, STRIPE, 1},
        };
        String[][] customers = {{"Priya Sharma", "priya.sharma@mail.example", "+919812345670", "12 MG Road, Ashok Nagar, Bengaluru"},
                {"Rahul Verma", "rahul.verma@mail.example", "+919898989898", "Hill Road, Bandra West, Mumbai"},
                {"Ananya Iyer", "ananya.iyer@mail.example", "+919845012345", "80 Feet Road, Koramangala, Bengaluru"}};
        int jobId = 10001;
        for (Object[] row : storeOrders) {
            orders.add(order(jobId++, (int) row[0], (int) row[1], (int) row[2], customers[(int) row[2] - 7001], ago((int) row[3], (int) row[4]),
                    (String) row[5], (double) row[6], (int) row[7], (int) row[8], 0));
        }
        // Contracts of the freelancer marketplace, made from closed projects.
        orders.add(order(jobId++, ORDERED, 1004, 7001, customers[0], ago(1, 0), "Logo design", 2500.0, STRIPE, 1, 3001));
        orders.add(order(jobId++, DISPATCHED, 1004, 7002, customers[1], ago(3, 0), "Website landing page", 8000.0, STRIPE, 1, 3002));
        orders.add(order(jobId, COMPLETED, 1004, 7003, customers[2], ago(10, 0), "Product photography", 4000.0, STRIPE, 1, 3003));

        // Projects: more open ones than one page of the list holds, and a few of every other status.
        String[] headlines = {"Design a logo for a bakery", "Build a landing page", "Translate a menu to French",
                "Edit a product video", "Write blog posts on tea", "Photograph 20 products", "Set up a newsletter",
                "Design business cards", "Make a shop banner", "Draw a store map", "Write product descriptions",
                "Record a radio jingle"};
        int projectId = 3001;
        for (int i = 0; i < 3; i++) projects.add(project(projectId++, PROJECT_CLOSED, "Closed project " + (i + 1), 2000 + 1000 * i, -40, -20));
        for (int i = 0; i < 2; i++) projects.add(project(projectId++, PROJECT_EXPIRED, "Expired project " + (i + 1), 1500, -30, -5));
        for (int i = 0; i < 2; i++) projects.add(project(projectId++, PROJECT_PENDING, "Awarding project " + (i + 1), 3000, 2, 20));
        for (String headline : headlines) projects.add(project(projectId++, PROJECT_OPEN, headline, 1000 + 250 * (projectId % 7), 3, 30));
    }

    private Map<String, Object> order(int jobId, int status, int store, int customerId, String[] customer, String created, String products,
                                      double amount, int paymentMethod, int paid, int projectId) {
        String storeName = store == 1006 ? "Fresh Farm" : "";
        for (Accounts.Merchant merchant : backend.accounts.merchants) if (merchant.userId == store) storeName = merchant.name;
        double delivery = projectId > 0 ? 0 : 30;
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("job_id", jobId);
        order.put("order_id", jobId);
        order.put("user_id", store);
        order.put("seller_id", store);
        order.put("merchant_name", storeName);
        order.put("marketplace_user_id", MARKETPLACE);
        order.put("customer_id", customerId);
        order.put("customer_username", customer[0]);
        order.put("customer_email", customer[1]);
        order.put("customer_phone", customer[2]);
        order.put("job_address", customer[3]);
        order.put("job_pickup_name", storeName);
        order.put("job_pickup_address", "");
        order.put("job_description", "");
        order.put("creation_datetime", created);
        order.put("job_pickup_datetime", created);
        order.put("job_delivery_datetime", created);
        order.put("is_scheduled", 0);
        order.put("delivery_method", 2);
        order.put("order_amount", amount);
        order.put("delivery_charge", delivery);
        order.put("tip", 0.0);
        order.put("total_amount", amount + delivery);
        order.put("payment_method", paymentMethod);
        order.put("overall_transaction_status", paid);
        order.put("debt_amount", 0.0);
        order.put("order_currency_symbol", "₹");
        order.put("task_type", 1);
        order.put("business_type", 1);
        order.put("customer_is_deleted", 0);
        order.put("product_names", products);
        order.put("project_id", projectId);
        order.put("is_custom_order", 0);
        setOrderStatus(order, status);
        return order;
    }

    private static Map<String, Object> project(int projectId, int status, String headline, double budget, int startInDays, int endInDays) {
        ZonedDateTime now = ZonedDateTime.now(ZoneOffset.UTC);
        List<Object> template = new ArrayList<>();
        template.add(map("label", "headline", "display_name", "Headline", "data_type", "Text", "value", headline));
        template.add(map("label", "description", "display_name", "Description", "data_type", "TextArea",
                "value", "We need help to " + headline.toLowerCase(Locale.ROOT) + "."));
        template.add(map("label", "budget", "display_name", "Budget", "data_type", "Number", "value", budget));
        template.add(map("label", "start_date", "display_name", "Start date", "data_type", "Date", "value", now.plusDays(startInDays).format(DATE_TIME)));
        template.add(map("label", "end_date", "display_name", "End date", "data_type", "Date", "value", now.plusDays(endInDays).format(DATE_TIME)));
        return map("project_id", projectId, "status", status, "creation_datetime", now.minusDays(1).format(DATE_TIME), "template", template);
    }
}
