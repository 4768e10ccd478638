/*
 * Stand-in for the merchant backend's endpoints of order creation: customers, their addresses, product search, time slots, the checkout template, the bill and placing the order. Part of MerchantBackend.
 * Customers, their saved addresses, the promos and the checkout template live here; products and taxes are read from
 * Catalogue's (a product's add-on groups under "customization", its tax ids under "taxes") and placed orders are appended
 * to Home's orders, in the shape of home.model.myOrdersData.Order, so they show in the Orders list. The bill is computed
 * from the products, quantities and add-ons it is sent: each line's unit price plus its add-ons times its quantity, each
 * product's enabled taxes on its line, a delivery charge unless the customer picks up, the tip, then a promo (by id or
 * code) and loyalty points taken off.
 */
package stubs.merchant;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.format.DateTimeFormatter;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.merchant.MerchantBackend.map;

public class CreateOrder {

    /** Status of a newly placed order: the Orders list's first tab. */
    public static final int ORDERED = 10;
    /** delivery_method codes of the app: take away, home delivery, pick and drop. */
    public static final int TAKE_AWAY = 4, HOME_DELIVERY = 2, PICK_AND_DROP = 8;
    /** payment_method of an order placed from the dashboard. */
    public static final int PAYMENT_METHOD = 8;
    public static final int CURRENCY_ID = 1;
    public static final String CURRENCY_SYMBOL = "₹";
    public static final double DELIVERY_CHARGE = 30;
    public static final int MAXIMUM_ORDERS_PER_SLOT = 5;
    /** promo_type: a percentage of the subtotal (capped at maximum_discount), or a flat amount. */
    public static final int PERCENTAGE = 1, FLAT = 2;

    /** The store's customers, each in the JSON shape of customerNameSearch.model.CustomerData, plus loyalty_points. */
    public final List<Map<String, Object>> customers = new ArrayList<>();
    /** The customers' saved addresses, each in the JSON shape of home.model.customerAddress.FavLocation. */
    public final List<Map<String, Object>> addresses = new ArrayList<>();
    /** The promos: id, code, description, promo_type, promo_value, minimum_order and maximum_discount. */
    public final List<Map<String, Object>> promos = new ArrayList<>();
    /** The admin's checkout template, each field in the JSON shape of home.model.checkoutTemplate.TemplateData. */
    public final List<Map<String, Object>> checkoutTemplate = new ArrayList<>();

    private final MerchantBackend backend;
    private final Gson gson = new Gson();
    private int nextVendorId = 7001, nextFavId = 1;

    CreateOrder(MerchantBackend backend) {
        this.backend = backend;
        addCustomer("Priya Sharma", "priya.sharma@mail.example", "+919812345670", "12 MG Road, Ashok Nagar, Bengaluru", 120);
        addCustomer("Rahul Verma", "rahul.verma@mail.example", "+919898989898", "Hill Road, Bandra West, Mumbai", 40);
        addCustomer("Ananya Iyer", "ananya.iyer@mail.example", "+919845012345", "80 Feet Road, Koramangala, Bengaluru", 0);
        addresses.add(address(7001, "12 MG Road, Ashok Nagar, Bengaluru, Karnataka 560001, India", 0, 12.9750, 77.6063, "4B", "Near Metro Station", "560001"));
        addresses.add(address(7001, "100 Feet Road, Indiranagar, Bengaluru, Karnataka 560038, India", 1, 12.9719, 77.6412, "Floor 3", "Opposite the park", "560038"));
        addresses.add(address(7002, "Hill Road, Bandra West, Mumbai, Maharashtra 400050, India", 0, 19.0544, 72.8340, "22", "Next to St Peter's Church", "400050"));
        promos.add(map("id", 1, "code", "WELCOME10", "description", "10% off on orders above " + CURRENCY_SYMBOL + "200",
                "promo_type", PERCENTAGE, "promo_value", 10, "minimum_order", 200, "maximum_discount", 100));
        promos.add(map("id", 2, "code", "FLAT50", "description", CURRENCY_SYMBOL + "50 off on orders above " + CURRENCY_SYMBOL + "500",
                "promo_type", FLAT, "promo_value", 50, "minimum_order", 500, "maximum_discount", 50));
        checkoutTemplate.add(map("label", "recipient_name", "display_name", "Recipient name", "data_type", "Text", "required", true, "value", ""));
        checkoutTemplate.add(map("label", "preferred_contact", "display_name", "Preferred contact", "data_type", "Single-Select", "required", false,
                "value", "", "allowed_values", List.of("Call", "SMS", "WhatsApp")));
        checkoutTemplate.add(map("label", "contactless", "display_name", "Contactless delivery", "data_type", "Checkbox", "required", false, "value", false));
        checkoutTemplate.add(map("label", "packing", "display_name", "Packing", "data_type", "Multi-Select", "required", false,
                "value", new ArrayList<>(), "option", List.of("Gift wrap", "Paper bag", "No plastic")));

        backend.on("customer/view", true, call -> {
            String search = call.params.getOrDefault("sSearch", "").trim().toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> customer : customers) {
                if (text(customer.get("name")).contains(search) || text(customer.get("email")).contains(search)
                        || text(customer.get("phone_no")).contains(search)) found.add(customer);
            }
            return found;
        });

        backend.on("admin/customer/add", true, call -> {
            String email = call.require("email").trim(), name = call.require("first_name").trim(), phone = call.require("phone_no").trim();
            for (Map<String, Object> customer : customers) {
                if (text(customer.get("email")).equals(email.toLowerCase(Locale.ROOT))) throw refusal("A customer with this email already exists");
            }
            Map<String, Object> customer = addCustomer(name, email, phone, "", 0);
            return map("vendor_details", customer);
        });

        backend.on("admin/customer/address/get", true, call -> {
            int customerId = integer(customer(call.getInt("customer_id", 0)).get("vendor_id"));
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> address : addresses) if (integer(address.get("vendor_id")) == customerId) found.add(address);
            return map("fav_locations", found);
        });

        backend.on("admin/customer/address/add", true, call -> {
            Map<String, Object> customer = customer(call.getInt("customer_id", 0));
            Map<String, Object> address = address(integer(customer.get("vendor_id")), call.require("address"), call.getInt("loc_type", 0),
                    coordinate(call.get("latitude")), coordinate(call.get("longitude")), call.get("house_no"), call.get("landmark"), call.get("postal_code"));
            address.put("name", call.require("name"));
            address.put("email", call.require("email"));
            address.put("phone_no", given(call.get("phone_no"), address.get("phone_no")));
            addresses.add(address);
            return address;
        });

        backend.on("admin/customer/address/edit", true, call -> {
            Map<String, Object> address = address(call.getInt("customer_id", 0), call.getInt("fav_id", 0));
            Map<String, Object> edit = gson.fromJson(call.require("edit_body"), new TypeToken<Map<String, Object>>() { }.getType());
            if (text(edit.get("address")).isEmpty()) throw refusal("address is required");
            for (String key : List.of("address", "email", "phone_no", "loc_type", "postal_code", "house_no", "landmark", "name")) {
                if (edit.containsKey(key)) address.put(key, key.equals("loc_type") ? integer(edit.get(key)) : String.valueOf(edit.get(key)));
            }
            address.put("latitude", coordinate(String.valueOf(edit.get("latitude"))));
            address.put("longitude", coordinate(String.valueOf(edit.get("longitude"))));
            return address;
        });

        backend.on("admin/customer/address/delete", true, call -> {
            addresses.remove(address(call.getInt("customer_id", 0), call.getInt("fav_id", 0)));
            return map();
        });

        backend.on("product/getAllProducts", true, call -> {
            int storeId = call.getInt("user_id", 0);
            String search = call.params.getOrDefault("sSearch", "").trim().toLowerCase(Locale.ROOT);
            boolean enabledOnly = call.getInt("get_all_enabled_products", 0) == 1;
            List<Object> found = new ArrayList<>();
            for (Map<String, Object> product : backend.catalogue.products) {
                if (!ofStore(product, storeId) || !text(product.get("name")).contains(search)) continue;
                // A disabled product, or one under a disabled category, is not for sale.
                if (enabledOnly && !backend.catalogue.isAvailable(product)) continue;
                found.add(map("product_id", integer(product.get("product_id")), "name", product.get("name"), "price", number(product.get("price")),
                        "customization", product.getOrDefault("customization", new ArrayList<>())));
            }
            return found;
        });

        backend.on("admin/getMerchantList", true, call -> {
            String search = call.params.getOrDefault("sSearch", "").trim().toLowerCase(Locale.ROOT);
            List<Object> found = new ArrayList<>();
            for (Accounts.Merchant merchant : backend.accounts.merchants) {
                if (merchant.userType == Accounts.MERCHANT && merchant.name.toLowerCase(Locale.ROOT).contains(search)) {
                    found.add(map("user_id", merchant.userId, "store_name", merchant.name));
                }
            }
            return found;
        });

        backend.on("admin/timeSlot/getStorefrontTimeslotsV2", true, call -> {
            Accounts.Merchant store = store(call.getInt("user_id", 0));
            LocalDate date;
            try {
                date = LocalDate.parse(call.require("date"));
            } catch (DateTimeParseException e) {
                throw refusal("The date must be written yyyy-MM-dd");
            }
            List<Object> slots = new ArrayList<>();
            for (int hour = 9; hour < 21; hour++) {
                String slot = String.format(Locale.ROOT, "%sT%02d:00:00.000Z", date, hour);
                int booked = 0;
                for (Map<String, Object> order : backend.home.orders) {
                    if (integer(order.get("user_id")) == store.userId && slot.equals(order.get("job_pickup_datetime"))) booked++;
                }
                slots.add(map("date", slot, "is_booked", booked >= MAXIMUM_ORDERS_PER_SLOT ? 1 : 0,
                        "maximum_order_per_slot", MAXIMUM_ORDERS_PER_SLOT, "booking_count", booked));
            }
            return map("slots", slots);
        });

        backend.on("template/getCheckoutTemplateDashboard", true, call -> {
            store(call.getInt("user_id", 0));
            List<Object> template = gson.fromJson(gson.toJson(checkoutTemplate), new TypeToken<List<Object>>() { }.getType());
            return map("admin_template", map("template", template), "merchant_template", new ArrayList<>());
        });

        backend.on("admin/order/getBillBreakDown", true, this::bill);

        backend.on("admin/order/create", true, call -> {
            Map<String, Object> customer = customer(call.getInt("vendor_id", 0));
            Accounts.Merchant store = store(call.getInt("store_id", 0));
            List<Map<String, Object>> lines = lines(call, store.userId);
            if (lines.isEmpty()) throw refusal("Add at least one product");
            List<Map<String, Object>> template = call.get("checkout_template") == null ? new ArrayList<>()
                    : gson.fromJson(call.get("checkout_template"), new TypeToken<List<Map<String, Object>>>() { }.getType());
            for (Map<String, Object> field : template) {
                if (Boolean.TRUE.equals(field.get("required")) && isEmpty(field.get("value"))) throw refusal(field.get("display_name") + " is required");
            }
            double subtotal = 0;
            List<String> names = new ArrayList<>();
            List<Object> details = new ArrayList<>();
            for (Map<String, Object> line : lines) {
                subtotal += number(line.get("total_price"));
                names.add(String.valueOf(line.get("product_name")));
                details.add(detailLine(line, store.userId));
            }
            int selfPickup = call.getInt("self_pickup", -1);
            Map<String, Object> order = order(call, customer, store.userId, call.get("customer_address"));
            order.put("delivery_method", selfPickup == 1 ? TAKE_AWAY : selfPickup == 0 ? HOME_DELIVERY : PICK_AND_DROP);
            order.put("order_amount", round(subtotal));
            order.put("total_amount", round(amount(call.require("amount"))));
            order.put("tip", round(amount(call.params.getOrDefault("tip", "0"))));
            order.put("job_pickup_datetime", call.get("job_date_time"));
            order.put("job_delivery_datetime", call.get("job_date_time"));
            order.put("is_scheduled", call.getInt("is_scheduled", 0));
            order.put("product_names", String.join(", ", names));
            order.put("order_details", details);
            order.put("user_taxes", taxes(lines));
            order.put("checkout_template", template);
            order.put("is_custom_order", 0);
            backend.home.orders.add(order);
            return map("job_id", order.get("job_id"), "order_id", order.get("order_id"));
        });

        backend.on("admin/order/customOrder", true, call -> {
            Map<String, Object> customer = customer(call.getInt("vendor_id", 0));
            String description = call.require("job_description").trim();
            double amount = amount(call.require("amount"));
            if (amount <= 0) throw refusal("The amount must be more than 0");
            Map<String, Object> order = order(call, customer, call.user.userId, call.get("customer_address"));
            order.put("delivery_method", HOME_DELIVERY);
            order.put("order_amount", round(amount));
            order.put("total_amount", round(amount + number(call.params.getOrDefault("delivery_charge", "0"))));
            order.put("job_pickup_datetime", call.get("job_pickup_datetime"));
            order.put("job_delivery_datetime", call.get("job_pickup_datetime"));
            order.put("job_latitude", coordinate(call.get("job_delivery_latitude")));
            order.put("job_longitude", coordinate(call.get("job_delivery_longitude")));
            order.put("product_names", description);
            order.put("is_custom_order", 1);
            backend.home.orders.add(order);
            return map("job_id", order.get("job_id"), "order_id", order.get("order_id"));
        });
    }

    private static MerchantBackend.Refusal refusal(String message) {
        return new MerchantBackend.Refusal(MerchantBackend.SHOW_ERROR_MESSAGE, message);
    }

    private Map<String, Object> addCustomer(String name, String email, String phone, String address, int loyaltyPoints) {
        Map<String, Object> customer = map("vendor_id", nextVendorId++, "name", name, "email", email, "phone_no", phone,
                "address", address, "loyalty_points", loyaltyPoints);
        customers.add(customer);
        return customer;
    }

    private Map<String, Object> address(int vendorId, String text, int locType, double latitude, double longitude, String house,
                                        String landmark, String postalCode) {
        Map<String, Object> customer = customer(vendorId);
        return map("fav_id", nextFavId++, "vendor_id", vendorId, "address", text, "loc_type", locType, "latitude", latitude,
                "longitude", longitude, "name", customer.get("name"), "email", customer.get("email"), "phone_no", customer.get("phone_no"),
                "house_no", house == null ? "" : house, "landmark", landmark == null ? "" : landmark, "postal_code", postalCode == null ? "" : postalCode);
    }

    private Map<String, Object> customer(int vendorId) {
        for (Map<String, Object> customer : customers) if (integer(customer.get("vendor_id")) == vendorId) return customer;
        throw refusal("No such customer");
    }

    private Map<String, Object> address(int vendorId, int favId) {
        for (Map<String, Object> address : addresses) {
            if (integer(address.get("fav_id")) == favId && integer(address.get("vendor_id")) == vendorId) return address;
        }
        throw refusal("No such address");
    }

    private Accounts.Merchant store(int userId) {
        for (Accounts.Merchant merchant : backend.accounts.merchants) {
            if (merchant.userId == userId && merchant.userType == Accounts.MERCHANT) return merchant;
        }
        throw refusal("No such store");
    }

    /** A product belongs to the store it names in user_id; one that names none is sold by every store. */
    private static boolean ofStore(Map<String, Object> product, int storeId) {
        return !product.containsKey("user_id") || integer(product.get("user_id")) == storeId;
    }

    /**
     * The bill lines of the products sent (JSON list of product_id, quantity and customizations by cust_id), priced from
     * the catalogue: the product's price plus each chosen add-on's, times the quantity.
     */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> lines(MerchantBackend.Call call, int storeId) {
        List<Map<String, Object>> sent = call.get("products") == null ? new ArrayList<>()
                : gson.fromJson(call.get("products"), new TypeToken<List<Map<String, Object>>>() { }.getType());
        List<Map<String, Object>> lines = new ArrayList<>();
        for (Map<String, Object> item : sent) {
            int productId = integer(item.get("product_id")), quantity = integer(item.get("quantity"));
            if (quantity < 1) throw refusal("The quantity must be at least 1");
            Map<String, Object> product = null;
            for (Map<String, Object> candidate : backend.catalogue.products) {
                if (integer(candidate.get("product_id")) == productId && ofStore(candidate, storeId)) product = candidate;
            }
            if (product == null) throw refusal("No such product: " + productId);
            double unitPrice = number(product.get("price")), addOns = 0;
            List<Object> customizations = new ArrayList<>();
            for (Map<String, Object> chosen : (List<Map<String, Object>>) item.getOrDefault("customizations", new ArrayList<>())) {
                Map<String, Object> option = option(product, integer(chosen.get("cust_id")));
                double price = number(option.get("price"));
                addOns += price;
                customizations.add(map("cust_id", integer(option.get("cust_id")), "name", option.get("name"), "unit_price", price,
                        "quantity", quantity, "total_price", round(price * quantity)));
            }
            lines.add(map("product_id", productId, "product_name", product.get("name"), "quantity", quantity, "unit_price", unitPrice,
                    "total_price", round((unitPrice + addOns) * quantity), "customizations", customizations,
                    "tax_ids", product.getOrDefault("taxes", new ArrayList<>())));
        }
        return lines;
    }

    /**
     * The taxes of the lines, in the JSON shape of orderDetails.model.orderDetails.UserTax: each enabled catalogue tax
     * applied on products (tax_applied_on 1), its tax_value percent of the lines whose product has it.
     */
    @SuppressWarnings("unchecked")
    private List<Object> taxes(List<Map<String, Object>> lines) {
        Map<Integer, Double> taxed = new LinkedHashMap<>();
        for (Map<String, Object> line : lines) {
            for (Object taxId : (List<Object>) line.get("tax_ids")) taxed.merge(integer(taxId), number(line.get("total_price")), Double::sum);
        }
        List<Object> taxes = new ArrayList<>();
        for (Map<String, Object> tax : backend.catalogue.taxes) {
            Double base = taxed.get(integer(tax.get("tax_id")));
            if (base == null || integer(tax.get("status")) != 1 || integer(tax.get("tax_applied_on")) != 1) continue;
            taxes.add(map("tax_name", tax.get("tax_name"), "tax_amount", round(base * number(tax.get("tax_value")) / 100),
                    "tax_percentage", number(tax.get("tax_value")), "tax_type", 0));
        }
        return taxes;
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> option(Map<String, Object> product, int custId) {
        for (Object group : (List<Object>) product.getOrDefault("customization", new ArrayList<>())) {
            for (Object option : (List<Object>) ((Map<String, Object>) group).get("customize_options")) {
                if (integer(((Map<String, Object>) option).get("cust_id")) == custId) return (Map<String, Object>) option;
            }
        }
        throw refusal("No such add-on: " + custId);
    }

    /** A bill line as order details read an item (product, its quantity and price, its add-ons). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> detailLine(Map<String, Object> line, int storeId) {
        List<Object> customizations = new ArrayList<>();
        for (Object customization : (List<Object>) line.get("customizations")) {
            Map<String, Object> c = (Map<String, Object>) customization;
            customizations.add(map("cust_name", c.get("name"), "unit_price", c.get("unit_price"), "total_price", c.get("total_price")));
        }
        return map("product", map("product_id", line.get("product_id"), "seller_id", storeId, "product_name", line.get("product_name"),
                "quantity", line.get("quantity"), "unit_price", line.get("unit_price"), "unit_count", 1, "unit_type", 1, "unit", 1,
                "services", map("job_status", ORDERED), "taxes", taxes(List.of(line)), "group_customization", new ArrayList<>()),
                "customizations", customizations);
    }

    /** The bill of what is sent (see the class comment), in the JSON shape of home.model.billBreakDown.BillBreakDownData. */
    private Object bill(MerchantBackend.Call call) {
        Map<String, Object> customer = customer(call.getInt("vendor_id", 0));
        boolean custom = call.getInt("is_custom_order", 0) == 1;
        int storeId = call.getInt("store_id", 0);
        List<Map<String, Object>> lines = new ArrayList<>();
        double subtotal;
        if (custom) {
            subtotal = amount(call.require("amount"));
            if (subtotal <= 0) throw refusal("The amount must be more than 0");
        } else {
            store(storeId);
            lines = lines(call, storeId);
            if (lines.isEmpty()) throw refusal("Add at least one product");
            subtotal = 0;
            for (Map<String, Object> line : lines) subtotal += number(line.get("total_price"));
        }
        List<Object> taxes = taxes(lines);
        double tax = 0;
        for (Object userTax : taxes) tax += number(((Map<?, ?>) userTax).get("tax_amount"));
        double delivery = call.getInt("self_pickup", 0) == 1 ? 0 : DELIVERY_CHARGE;
        double tip = custom ? 0 : amount(call.params.getOrDefault("tip", "0"));
        if (tip < 0) throw refusal("The tip can't be less than 0");

        List<Object> eligible = new ArrayList<>();
        Map<String, Object> promo = null;
        for (Map<String, Object> candidate : promos) {
            if (subtotal >= number(candidate.get("minimum_order"))) {
                eligible.add(map("id", candidate.get("id"), "code", candidate.get("code"), "description", candidate.get("description")));
            }
            if (call.getInt("promo_id", 0) == integer(candidate.get("id"))) promo = candidate;
        }
        String code = call.get("promo_code");
        if (code != null && !code.trim().isEmpty()) {
            promo = null;
            for (Map<String, Object> candidate : promos) if (text(candidate.get("code")).equals(code.trim().toLowerCase(Locale.ROOT))) promo = candidate;
            if (promo == null) throw refusal("Invalid promo code");
        }
        List<Object> applied = new ArrayList<>();
        double discount = 0;
        if (promo != null && !custom) {
            if (subtotal < number(promo.get("minimum_order"))) {
                throw refusal(promo.get("code") + " needs an order of at least " + CURRENCY_SYMBOL + integer(promo.get("minimum_order")));
            }
            discount = integer(promo.get("promo_type")) == PERCENTAGE
                    ? Math.min(subtotal * number(promo.get("promo_value")) / 100, number(promo.get("maximum_discount")))
                    : number(promo.get("promo_value"));
            discount = round(Math.min(discount, subtotal));
            applied.add(map("promo_id", promo.get("id"), "promo_code", promo.get("code"), "description", promo.get("description"),
                    "promo_type", promo.get("promo_type"), "promo_value", promo.get("promo_value"), "promo_mode", 1, "promo_discount", discount));
        }
        double points = 0;
        String sentPoints = call.get("loalty_points");
        if (sentPoints != null && !sentPoints.trim().isEmpty()) {
            points = amount(sentPoints);
            if (points < 0) throw refusal("Loyalty points can't be less than 0");
            if (points > number(customer.get("loyalty_points"))) {
                throw refusal("Only " + integer(customer.get("loyalty_points")) + " loyalty points are available");
            }
            points = Math.min(points, subtotal - discount);
        }
        double net = round(subtotal + tax + delivery + tip - discount - points);

        Map<String, Object> bill = new LinkedHashMap<>();
        bill.put("PRODUCTS", lines);
        bill.put("ACTUAL_AMOUNT", round(subtotal));
        bill.put("USER_TAXES", taxes);
        bill.put("DELIVERY_CHARGE", (int) delivery);
        bill.put("TIP", round(tip));
        bill.put("TIP_ENABLE_DISABLE", custom ? 0 : 1);
        bill.put("TIP_OPTION_LIST", List.of(tipOption(1, storeId, 10), tipOption(2, storeId, 20), tipOption(3, storeId, 50)));
        bill.put("MINIMUM_TIP", 0);
        bill.put("PROMOS", custom ? new ArrayList<>() : eligible);
        bill.put("SHOW_PROMO_BTN", !custom);
        bill.put("APPLIED_PROMOS", applied);
        bill.put("DISCOUNT", discount);
        bill.put("LOYALTY_POINTS", points);
        bill.put("NET_PAYABLE_AMOUNT", net);
        bill.put("CURRENCY", map("currency_id", CURRENCY_ID, "symbol", CURRENCY_SYMBOL, "payment_method", PAYMENT_METHOD));
        return bill;
    }

    private static Map<String, Object> tipOption(int id, int storeId, int amount) {
        return map("id", id, "user_id", storeId, "amount", amount, "currency_id", CURRENCY_ID);
    }

    /** A new order of the customer at the store, in the JSON shape of home.model.myOrdersData.Order. */
    private Map<String, Object> order(MerchantBackend.Call call, Map<String, Object> customer, int storeId, String address) {
        int jobId = 10001;
        for (Map<String, Object> order : backend.home.orders) jobId = Math.max(jobId, integer(order.get("job_id")) + 1);
        Accounts.Merchant store = null;
        for (Accounts.Merchant merchant : backend.accounts.merchants) if (merchant.userId == storeId) store = merchant;
        Map<String, Object> order = new LinkedHashMap<>();
        order.put("job_id", jobId);
        order.put("order_id", jobId);
        order.put("job_status", ORDERED);
        order.put("user_id", storeId);
        order.put("seller_id", storeId);
        order.put("merchant_name", store == null ? "" : store.name);
        order.put("marketplace_user_id", Home.marketplaceOf(call.user));
        order.put("project_id", 0);
        order.put("customer_id", customer.get("vendor_id"));
        order.put("customer_username", given(call.get("customer_username"), customer.get("name")));
        order.put("customer_email", given(call.get("customer_email"), customer.get("email")));
        order.put("customer_phone", given(call.get("customer_phone"), customer.get("phone_no")));
        order.put("job_address", address == null || address.equals("null") ? "" : address);
        order.put("job_pickup_name", store == null ? "" : store.name);
        order.put("job_pickup_address", "");
        order.put("job_description", call.params.getOrDefault("job_description", ""));
        order.put("creation_datetime", ZonedDateTime.now(ZoneOffset.UTC).format(DateTimeFormatter.ofPattern("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")));
        order.put("delivery_charge", round(number(call.params.getOrDefault("delivery_charge", "0"))));
        order.put("payment_method", call.getInt("payment_method", PAYMENT_METHOD));
        order.put("currency_id", call.getInt("currency_id", CURRENCY_ID));
        order.put("order_currency_symbol", CURRENCY_SYMBOL);
        order.put("task_type", 1);
        order.put("business_type", 1);
        order.put("can_change_status", 1);
        order.put("overall_transaction_status", 0);
        order.put("customer_is_deleted", 0);
        order.put("debt_amount", 0);
        order.put("tracking_link", "");
        return order;
    }

    private static String given(String sent, Object fallback) {
        return sent == null || sent.trim().isEmpty() || sent.equals("null") ? String.valueOf(fallback) : sent;
    }

    private static boolean isEmpty(Object value) {
        return value == null || value.toString().trim().isEmpty() || (value instanceof List && ((List<?>) value).isEmpty());
    }

    private static String text(Object value) {
        return value == null ? "" : value.toString().toLowerCase(Locale.ROOT);
    }

    private static double amount(String value) {
        try {
            return Double.parseDouble(value.trim());
        } catch (NumberFormatException e) {
            throw refusal("Enter a valid amount");
        }
    }

    /** A coordinate as sent; an address chosen without a place ("null") has none. */
    private static double coordinate(String value) {
        return value == null || value.isEmpty() || value.equals("null") ? 0 : Double.parseDouble(value);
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
