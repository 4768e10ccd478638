/*
 * Stand-in for the merchant backend's endpoints of the profile screens: store details and their
 * custom fields, managers, the store's open/closed status, the app language, billing plans and the
 * saved card. Part of MerchantBackend.
 *
 * Billing is a service that can't be had here: a paid plan change only opens a payment, which
 * stays unpaid (the plan stays as it was) until a test calls pay(clientSecret).
 */
package stubs.merchant;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.merchant.MerchantBackend.map;

public class Profile {

    public static final String NO_CARD = "User doesn't have a saved card.";

    /** A payment opened by billing/changePlan and not made yet. */
    public static class Payment {
        public final Accounts.Merchant merchant;
        public final Map<String, Object> plan;
        public boolean paid;

        Payment(Accounts.Merchant merchant, Map<String, Object> plan) {
            this.merchant = merchant;
            this.plan = plan;
        }
    }

    /** The store's details in the JSON shape of profile...MarketplaceSfData. */
    public final Map<String, Object> store = new LinkedHashMap<>();
    /** The store's custom fields, each in the JSON shape of checkoutTemplate.TemplateData. */
    public final List<Map<String, Object>> customFields = new ArrayList<>();
    /** The billing plans in the JSON shape of billingPlan.model.Datum. */
    public final List<Map<String, Object>> plans = new ArrayList<>();
    /** Managers by manager_id, in the JSON shape of home.model.managerData.ManagerData. */
    public final Map<Integer, Map<String, Object>> managers = new ConcurrentHashMap<>();
    /** Payments by client secret. */
    public final Map<String, Payment> payments = new ConcurrentHashMap<>();
    /** The app language each user chose, by user id; "en" when none. */
    public final Map<Integer, String> languages = new ConcurrentHashMap<>();
    /** Server texts of each language, keyed by the app's string resource names. */
    private final Map<String, Map<String, String>> languageStrings = new LinkedHashMap<>();
    private final MerchantBackend backend;
    private final Gson gson = new Gson();

    Profile(MerchantBackend backend) {
        this.backend = backend;
        seed();

        backend.on("marketplace_get_sf_detail", true, call -> {
            active(call);
            return storeData();
        });
        backend.on("marketplace_edit_sf_detail", true, call -> {
            active(call);
            editStore(call);
            return storeData();
        });
        backend.on("marketplace/editStoreStatus", true, call -> {
            active(call);
            store.put("is_closed", call.getInt("is_closed", (Integer) store.get("is_closed")) == 1 ? 1 : 0);
            return map("is_closed", store.get("is_closed"));
        });
        backend.on("acl/getManager", true, call -> {
            active(call);
            Map<String, Object> manager = managers.get(call.getInt("manager_id", -1));
            if (manager == null) throw new MerchantBackend.Refusal(MerchantBackend.SHOW_ERROR_MESSAGE, "No such manager");
            return List.of(manager);
        });
        backend.on("manager/editDetails", true, call -> {
            active(call);
            int managerId = call.getInt("manager_id", -1);
            Map<String, Object> manager = managers.get(managerId);
            if (manager == null || managerId != call.user.userId) throw new MerchantBackend.Refusal(MerchantBackend.SHOW_ERROR_MESSAGE, "You can only edit your own details");
            manager.put("first_name", call.require("first_name"));
            manager.put("email", call.require("email"));
            if (call.get("phone") != null) manager.put("phone", call.get("phone"));
            if (call.get("role_data") != null) {
                ((Map<String, Object>) manager.get("role_data")).putAll(gson.fromJson(call.get("role_data"), Map.class));
            }
            return manager;
        });
        backend.on("language/editMerchant", true, call -> {
            active(call);
            String language = call.require("language");
            if (!languageStrings.containsKey(language)) throw new MerchantBackend.Refusal(MerchantBackend.SHOW_ERROR_MESSAGE, "The store doesn't offer this language");
            languages.put(call.user.userId, language);
            return map("language", language, "language_string", languageStrings.get(language));
        });
        backend.on("billing/getPlans", false, call -> plans);
        backend.on("billing/changePlan", true, call -> changePlan(call));
        backend.on("billing/getCard", true, call -> {
            throw new MerchantBackend.Refusal(MerchantBackend.SHOW_ERROR_MESSAGE, NO_CARD);
        });
    }

    private void seed() {
        store.put("store_name", "Green Basket");
        store.put("first_name", "Asha");
        store.put("last_name", "Rao");
        store.put("email", "admin@store.example");
        store.put("phone", "9876543210");
        store.put("country_phone_code", "IN");
        store.put("company_address", "12 Market Road, Bengaluru");
        store.put("display_address", "12 Market Road, Bengaluru");
        store.put("latitude", 12.9716);
        store.put("longitude", 77.5946);
        store.put("city_id", 7);
        store.put("state_id", 3);
        store.put("country_id", 91);
        store.put("logo", "");
        store.put("banner_image", "");
        store.put("is_closed", 0);

        customFields.add(field("gst_number", "GST number", "Text", true, "29ABCDE1234F1Z5"));
        customFields.add(field("support_email", "Support email", "Email", false, "help@greenbasket.example"));
        customFields.add(field("opening_date", "Opening date", "Date", false, "2021-06-15T00:00:00.000Z"));
        Map<String, Object> storeType = field("store_type", "Store type", "Single-Select", true, "Grocery");
        storeType.put("allowed_values", List.of("Grocery", "Bakery", "Pharmacy"));
        customFields.add(storeType);
        Map<String, Object> labels = field("labels", "Labels", "Multi-Select", false, new ArrayList<>(List.of("Organic")));
        labels.put("option", List.of("Organic", "Vegan", "Local"));
        customFields.add(labels);
        customFields.add(field("home_delivery", "Home delivery", "Checkbox", false, true));
        customFields.add(field("store_photo", "Store photo", "Image", false, ""));
        customFields.add(field("licence", "Trade licence", "Document", false, ""));

        plans.add(plan(1, "Free trial", 1, 1, 0));
        plans.add(plan(2, "Basic", 2, 1, 29));
        plans.add(plan(3, "Pro", 3, 1, 79));
        plans.add(plan(4, "Basic", 2, 2, 290));
        plans.add(plan(5, "Pro", 3, 2, 790));

        for (Accounts.Merchant merchant : backend.accounts.merchants) {
            if (merchant.userType == Accounts.MANAGER) {
                managers.put(merchant.userId, map("manager_id", merchant.userId, "first_name", merchant.name,
                        "email", merchant.email, "phone", "9876501234",
                        "role_data", map("role_id", 1, "role_name", "Store manager",
                                "permissions", map("order", map("read", 1, "update", 1), "analytics", map("read", 1, "update", 0)))));
            }
        }

        languageStrings.put("en", new LinkedHashMap<>());
        Map<String, String> french = new LinkedHashMap<>();
        french.put("text_home", "Accueil");
        french.put("text_profile", "Profil");
        french.put("text_billing", "Facturation");
        french.put("text_catalogue", "Catalogue");
        french.put("text_analytics", "Statistiques");
        french.put("text_my_configuration", "Ma configuration");
        french.put("text_choose_language", "Choisir la langue");
        french.put("chat_with_admin", "Discuter avec l'administrateur");
        french.put("text_view_your_online_store", "Voir votre boutique en ligne");
        french.put("profile_updated_message", "Profil mis à jour");
        languageStrings.put("fr", french);
    }

    private static Map<String, Object> field(String label, String displayName, String dataType, boolean required, Object value) {
        return map("label", label, "display_name", displayName, "data_type", dataType, "required", required, "value", value);
    }

    private static Map<String, Object> plan(int planId, String name, int planType, int billingFrequency, double price) {
        return map("plan_id", planId, "plan_name", name, "plan_type", planType,
                "billing_frequency", billingFrequency, "price", price, "currency_symbol", "$");
    }

    /** A store whose plan ran out answers PLAN_EXPIRED to everything but billing. */
    private static void active(MerchantBackend.Call call) {
        if (call.user.planExpired == 1) throw new MerchantBackend.Refusal(MerchantBackend.PLAN_EXPIRED, "Your plan has expired");
    }

    private Map<String, Object> storeData() {
        Map<String, Object> data = new LinkedHashMap<>(store);
        data.put("custom_fields", customFields);
        return data;
    }

    /**
     * Takes every store field that was sent; store_name and email can't be emptied. custom_fields,
     * when sent, is a JSON object of label to value; a required field left empty is refused.
     */
    private void editStore(MerchantBackend.Call call) {
        for (String key : new String[]{"store_name", "email"}) {
            if (call.params.containsKey(key) && call.get(key).trim().isEmpty()) {
                throw new MerchantBackend.Refusal(MerchantBackend.SHOW_ERROR_MESSAGE, key.replace('_', ' ') + " is required");
            }
        }
        Map<String, Object> values = new LinkedHashMap<>();
        if (call.get("custom_fields") != null) {
            JsonObject sent = JsonParser.parseString(call.get("custom_fields")).getAsJsonObject();
            for (Map<String, Object> field : customFields) {
                JsonElement value = sent.get((String) field.get("label"));
                if (value == null) continue;
                Object parsed = fieldValue(field, value);
                if (Boolean.TRUE.equals(field.get("required")) && (parsed.toString().isEmpty() || "[]".equals(parsed.toString()))) {
                    throw new MerchantBackend.Refusal(MerchantBackend.SHOW_ERROR_MESSAGE, field.get("display_name") + " is required");
                }
                values.put((String) field.get("label"), parsed);
            }
        }
        String[][] keys = {{"store_name", "store_name"}, {"first_name", "first_name"}, {"last_name", "last_name"},
                {"email", "email"}, {"phone", "phone"}, {"country_phone_code", "country_phone_code"},
                {"company_address", "company_address"}, {"display_address", "display_address"},
                {"company_lattitude", "latitude"}, {"company_longitude", "longitude"}, {"logo", "logo"},
                {"banner_image", "banner_image"}};
        for (String[] key : keys) {
            String value = call.get(key[0]);
            if (value == null) continue;
            store.put(key[1], key[1].equals("latitude") || key[1].equals("longitude") ? Double.parseDouble(value) : value);
        }
        for (String key : new String[]{"city_id", "state_id", "country_id"}) {
            if (call.get(key) != null) store.put(key, call.getInt(key, 0));
        }
        for (Map<String, Object> field : customFields) {
            if (values.containsKey(field.get("label"))) field.put("value", values.get(field.get("label")));
        }
    }

    /** A sent value in the field's own type: a list for Multi-Select (sent as JSON array text). */
    private Object fieldValue(Map<String, Object> field, JsonElement value) {
        if (value.isJsonNull()) return "";
        if ("Multi-Select".equals(field.get("data_type"))) {
            List<String> chosen = new ArrayList<>();
            if (!value.isJsonArray() && value.getAsString().isEmpty()) return chosen;
            JsonElement list = value.isJsonArray() ? value : JsonParser.parseString(value.getAsString());
            list.getAsJsonArray().forEach(item -> chosen.add(item.getAsString()));
            return chosen;
        }
        if (value.isJsonPrimitive() && value.getAsJsonPrimitive().isBoolean()) return value.getAsBoolean();
        return value.getAsString();
    }

    /**
     * A free plan is taken at once. A paid one opens a payment: the answer sends the app to its
     * payment page, and the plan changes only when the payment is made (pay).
     */
    private Map<String, Object> changePlan(MerchantBackend.Call call) {
        int planId = call.getInt("plan_id", -1);
        Map<String, Object> plan = null;
        for (Map<String, Object> each : plans) if ((Integer) each.get("plan_id") == planId) plan = each;
        if (plan == null) throw new MerchantBackend.Refusal(MerchantBackend.SHOW_ERROR_MESSAGE, "No such plan");
        if (call.user.planId == planId && call.user.planExpired == 0) {
            throw new MerchantBackend.Refusal(MerchantBackend.SHOW_ERROR_MESSAGE, "You are already on this plan");
        }
        Payment payment = new Payment(call.user, plan);
        if ((Double) plan.get("price") == 0) {
            apply(payment);
            return map("is_razorpay", false, "client_secret", "");
        }
        String clientSecret = backend.url() + "billing/checkout/" + UUID.randomUUID();
        payments.put(clientSecret, payment);
        return map("is_razorpay", true, "client_secret", clientSecret);
    }

    /** The test's own call that makes the payment behind a client secret; false if there is none. */
    public boolean pay(String clientSecret) {
        Payment payment = payments.get(clientSecret);
        if (payment == null || payment.paid) return false;
        apply(payment);
        return true;
    }

    private void apply(Payment payment) {
        payment.paid = true;
        payment.merchant.planId = (Integer) payment.plan.get("plan_id");
        payment.merchant.planExpired = 0;
    }

    /** The merchant's plan in the JSON shape of accountDetail.model.BillingDetail. */
    public Map<String, Object> billingDetail(Accounts.Merchant merchant) {
        for (Map<String, Object> plan : plans) {
            if ((Integer) plan.get("plan_id") == merchant.planId) {
                return map("billing_frequency", plan.get("billing_frequency"), "plan_type", plan.get("plan_type"));
            }
        }
        return map("billing_frequency", 1, "plan_type", merchant.planId);
    }

    /** The language the user chose with language/editMerchant, "en" by default. */
    public String language(Accounts.Merchant merchant) {
        return languages.getOrDefault(merchant.userId, "en");
    }

    /** The server texts of the user's language (language_string of the login data). */
    public Map<String, String> languageStrings(Accounts.Merchant merchant) {
        return languageStrings.get(language(merchant));
    }
}
