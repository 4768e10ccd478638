/*
 * Stand-in for the merchant backend's accounts: the stores' users (admin, merchant, manager, a
 * freelancer and a store still onboarding), password and access-token logins, the session they open and the logout that ends
 * it. Part of MerchantBackend.
 */
package stubs.merchant;

import com.example.yelomerchantappp.login.model.loginResponseModel.Terminology;
import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import static stubs.merchant.MerchantBackend.map;

public class Accounts {

    public static final int ADMIN = 2, MERCHANT = 3, MANAGER = 8;
    /** onboarding_business_type of a freelancer marketplace, as the app's UserUtil reads it. */
    public static final int FREELANCE = 1101;

    public static class Merchant {
        public final int userId;
        public final String email, password, name;
        public final int userType;
        public int onboardingBusinessType = 801, planId = 2, planExpired, chatEnabled = 1, orderRead = 1, orderUpdate = 1, onboardingStep = 6, tellUsAboutYourself = 1, cancellationPolicy;
        public String accessToken, currency = "₹";
        public int precision = 2;

        Merchant(int userId, String email, String password, String name, int userType) {
            this.userId = userId;
            this.email = email;
            this.password = password;
            this.name = name;
            this.userType = userType;
        }
    }

    public final List<Merchant> merchants = new ArrayList<>();
    private final Map<String, Merchant> sessions = new ConcurrentHashMap<>();

    private final MerchantBackend backend;

    Accounts(MerchantBackend backend) {
        this.backend = backend;
        merchants.add(new Merchant(1001, "admin@store.example", "admin123", "Asha Admin", ADMIN));
        merchants.add(new Merchant(1002, "merchant@store.example", "merchant123", "Mohan Merchant", MERCHANT));
        merchants.add(new Merchant(1003, "manager@store.example", "manager123", "Mira Manager", MANAGER));
        Merchant freelancer = new Merchant(1004, "freelancer@store.example", "freelancer123", "Farid Freelancer", MERCHANT);
        freelancer.onboardingBusinessType = FREELANCE;
        merchants.add(freelancer);
        merchants.add(new Merchant(1006, "freshfarm@store.example", "freshfarm123", "Fresh Farm", MERCHANT));
        Merchant onboarding = new Merchant(1005, "new@store.example", "newstore123", "Nina New", ADMIN);
        onboarding.onboardingStep = 5;
        merchants.add(onboarding);

        backend.on("user_login", false, call -> {
            String email = call.require("email"), password = call.require("password");
            for (Merchant merchant : merchants) {
                if (merchant.email.equalsIgnoreCase(email)) {
                    if (!merchant.password.equals(password)) throw new MerchantBackend.Refusal(MerchantBackend.SHOW_ERROR_MESSAGE, "Incorrect password");
                    return open(merchant);
                }
            }
            throw new MerchantBackend.Refusal(MerchantBackend.SHOW_ERROR_MESSAGE, "No account is registered with this email");
        });
        backend.on("user_login_via_access_token", true, call -> loginData(call.user));
        backend.on("merchant/logout", true, call -> {
            sessions.remove(call.user.accessToken);
            call.user.accessToken = null;
            return map();
        });
        backend.on("onboarding/otp/updateStep", true, call -> {
            call.user.onboardingStep = Math.max(call.user.onboardingStep, call.getInt("step", 0));
            return map("step", call.user.onboardingStep);
        });
    }

    public Merchant byToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    public Merchant byEmail(String email) {
        for (Merchant merchant : merchants) if (merchant.email.equals(email)) return merchant;
        return null;
    }

    /** A new session for the merchant. */
    public Map<String, Object> open(Merchant merchant) {
        merchant.accessToken = UUID.randomUUID().toString();
        sessions.put(merchant.accessToken, merchant);
        return loginData(merchant);
    }

    public Map<String, Object> loginData(Merchant m) {
        Map<String, Object> terminology = new LinkedHashMap<>();
        for (Field field : Terminology.class.getDeclaredFields()) {
            SerializedName key = field.getAnnotation(SerializedName.class);
            if (key != null) terminology.put(key.value(), words(key.value()));
        }
        // The user's own saved profile: a manager's details, or what "tell us about yourself" saved.
        Map<String, Object> profile = m.userType == MANAGER ? backend.profile.managers.get(m.userId) : backend.home.profiles.get(m.userId);
        String name = profile == null ? m.name : (String) profile.get("first_name");
        Map<String, Object> data = map("access_token", m.accessToken, "user_id", m.userId, "user_type", m.userType,
                "marketplace_user_id", 1001, "marketplace_reference_id", "store-1001", "email", m.email,
                "first_name", name, "username", name, "name", name, "phone", profile == null ? "+919876543210" : profile.get("phone"),
                "country_phone_code", "IN", "store_name", "Green Basket", "company_name", "Green Basket",
                "domain_names", List.of("greenbasket.store.example"), "plan_id", m.planId,
                "is_plan_expired", m.planExpired, "onboarding_business_type", m.onboardingBusinessType,
                "business_type", 1, "business_model_type", "MARKETPLACE", "language", backend.profile.language(m),
                "decimal_display_precision_point", m.precision, "decimal_calculation_precision_point", m.precision,
                "is_fugu_chat_enabled", m.chatEnabled, "fugu_chat_token", "chat-app-secret-1001",
                "contact_email", "admin@store.example", "is_tell_us_about_yourself", m.tellUsAboutYourself, "onboarding_step", m.onboardingStep,
                "language_string", backend.profile.languageStrings(m), "manager_id", m.userType == MANAGER ? m.userId : 0,
                "date_format", "dd MMM yyyy", "time_format", 1, "accept_reject_enabled", 1, "scheduled_task", 1,
                "instant_task", 1, "custom_order_active_for_store", 1, "is_loyalty_point_enabled", 1,
                "android_google_api_key", "places-key", "signup_source", 1, "is_cancellation_policy_enabled", m.cancellationPolicy, "payment_settings", List.of(map("symbol", m.currency)),
                "languages", List.of(map("language_code", "en", "language_display_name", "English", "is_active", 1),
                        map("language_code", "fr", "language_display_name", "Français", "is_active", 1)),
                "permissions", map("order", map("read", m.orderRead, "update", m.orderUpdate), "analytics", map("read", 1, "update", 1)),
                "customerInfo", map("app_access_token", "storefront-" + m.userId, "vendor_id", 5000 + m.userId),
                "billing_detail", backend.profile.billingDetail(m),
                "terminology", terminology);
        return data;
    }

    private static String words(String key) {
        String text = key.replace('_', ' ').toLowerCase();
        return Character.toUpperCase(text.charAt(0)) + text.substring(1);
    }
}
