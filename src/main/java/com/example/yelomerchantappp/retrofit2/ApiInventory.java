/*
 * Collects the relative endpoint paths of the remote API as string constants in one place, so
 * callers name a request instead of repeating its path text. As interface fields, every entry is
 * implicitly public, static and final. The interface declares no methods and holds no state beyond
 * these fixed values, so nothing here depends on the order of calls. The values mix two styles:
 * most are bare relative paths, while a few begin with a slash, and each is kept exactly as
 * written.
 */
package com.example.yelomerchantappp.retrofit2;

public interface ApiInventory {

    String USER_LOGIN = "user_login";
    String LANGUAGE_EDIT_MERCHANT = "language/editMerchant";
    String LOGOUT_USER = "merchant/logout";
    String BUISNESS_MODEL = "onboarding/marketplace/singleLevel";
    String VERTICAL_ID = "onboarding/singleStep";
    String UPDATE_STEP = "onboarding/otp/updateStep";
    String CHECKOUT_TEMPLATE = "template/getCheckoutTemplateDashboard";
    /**
     * This entry and several others begin with a slash, unlike most paths here; the slash is part
     * of the stored value, so how it joins a base address is left to whatever code combines them.
     */
    String MERCHANT_LOGIN_OTP = "/get_merchant_login_otp";
    String MERCHANT_LOGIN_OTP_VERIFY = "/verify_merchant_login_otp";
    /**
     * The version suffix is part of the stored text itself, so pointing at another revision of
     * this endpoint means editing this value.
     */
    String GET_ORDERS = "marketplace_get_orders_v4";
    String GET_FORM_SETTINGS = "/get_form_settings";
    String GET_CUSTOMER_ADDRESS = "admin/customer/address/get";
    String ADD_ADDRESS = "admin/customer/address/add";
    String EDIT_ADDRESS = "admin/customer/address/edit";
    String DELETE_ADDRESS = "admin/customer/address/delete";
    String DELETE_PRODUCT = "delete_product";
    String PRINT_ORDER_DETAIL = "task/getOrderDetailsTemplate";
    String DISABLE_PRODUCT = "disable_products";
    String ADD_CUSTOMER = "/admin/customer/add";
    String CONFIGUR_SETTINGS = "merchant/configureSettings";
    String FORGOT_PASSWORD = "forgot_user_password";
    String GET_TAXES = "/get_taxes";
    String LOG_STEP = "getStarted/logStep";
    String GET_NOTIFICATIONS = "get_dashboard_notifications";
    String GET_PROJECTS = "freelancer/merchantFilterProject";
    String GET_LANGUAGES = "get_languages";
    /**
     * Holds the same path as MERCHANT_APP_CONFIG further down, so both names reach one endpoint.
     */
    String GET_APP_CONFIGURATION = "merchant/getAppString";
    String GET_CUSTOMER_NAME = "customer/view";
    String EDIT_ADMIN_DETAILS = "merchant/editProfile";
    String EDIT_MANAGER_PROFILE = "manager/editDetails";
    String GET_MANAGER_DETAIL = "acl/getManager";
    String ADD_CATALOGUE = "/catalogue/add";
    String GET_CATEGORY_CATALOGUE = "/catalogue/getForDashboard";
    String ADD_PRODUCT = "/add_products";
    String EDIT_PRODUCT = "edit_product";
    String EDIT_PREPARATION_TIME = "task/editOrderTime";
    String EDIT_CATALOGUE_DATA = "edit_catalogue_data";
    String FACEBOOK_REGISTER = "facebook_register";
    String ENABLE_DISABLE_CATEGORY = "freelancer/merchantSelectService";
    String DISABLE_ENABLE_CATALOGUE = "enable_disable_catalogue";
    String CURRENCY_CODE = "get_all_currency";
    String DELETE_CATEGORY = "delete_catalogue";
    String GEO_IP_REQUEST = "requestCountryCodeGeoIP2";
    String PAYMENT_DETAILS = "onboarding/paymentGateways/activate";
    String GET_CARD = "/billing/getCard";
    String ADD_CARD = "/billing/addCard";
    String GOOGLE_REGISTER = "google_register";
    /**
     * Shares its value with GET_APP_CONFIGURATION; changing only one of the two would send the
     * names to different endpoints.
     */
    String MERCHANT_APP_CONFIG = "merchant/getAppString";
    String APP_LANGUAGE = "onboarding/merchantAppStrings";
    String TIME_SLOTS = "admin/timeSlot/getStorefrontTimeslotsV2";
    String MERCHANT_LIST = "/admin/getMerchantList";
    String MERCHANT_DOMAIN_DETAILS = "/get_domain_detail";
    String FREELANCER_PAYMENT_HISTORY = "/payment/getAdditionalPaymentHistory?";
    /**
     * Ends with a question mark, so any text appended to this value falls after the query
     * delimiter and reads as URL parameters.
     */
    String TASK_HISTORY = "taskHistory";
    String ORDER_DETAILS = "get_order_history_dashboard";
    String ACCEPT_REJECT_ORDER = "accept_reject_order";
    String UPLOAD_REF_IMAGE = "upload_images";
    String GET_PRJOECT_DETAILS = "freelancer/project/getDetailsDashboard";
    String GET_MY_CATEGORIES = "freelancer/getMerchantCatalogueLevelWiseDashboard";
    String POST_BID = "freelancer/makeBidByMerchant";
    String EDIT_BID = "freelancer/editBid";
    String GET_PRODUCT_CATALOGUE = "/products_for_category_dashboard";
    String GET_PRODUCT_QUANTITY = "/get_product_quantity";
    String UPDATE_JOB_STATUS = "update_job_status";
    String GET_MERCHANT_LIST = "get_merchant_list";
    String GET_SF_DETAILS = "marketplace_get_sf_detail";
    String GET_OTP = "get_login_otp";
    String ACCESS_TOKEN_LOGIN = "user_login_via_access_token";
    String SOCIAL_LOGIN = "social_login";
    String VALIDATE_OTP = "validate_login_otp";
    String GET_ALL_PRODUCTS = "product/getAllProducts";
    String NORMAL_ORDER = "admin/order/create";
    String CUSTOM_ORDER = "admin/order/customOrder";
    String EDIT_STORE_STATUS = "marketplace/editStoreStatus";
    String DOMAIN_AVAILABILITY = "marketplace/checkDomain";
    String EDIT_SF_DETAILS = "marketplace_edit_sf_detail";
    String FETCH_HOME_DATA = "marketplace/getStatusOfToday";
    String SEND_PAYMENT_LINK = "/sendPaymentLink";
    String GET_BILLING_PLANS = "billing/getPlans";
    String CHANGE_PLAN = "billing/changePlan";
    String GET_BILL_BREAKDOWN = "admin/order/getBillBreakDown";
    String SETUP_INTENT = "/billing/setupIntent";
    /**
     * This entry and the next follow the Google Maps Places web service path layout and ask for a
     * JSON response.
     */
    String GOOGLE_PLACE_DETAILS_API = "maps/api/place/details/json";
    String GOOGLE_AUTOCOMPLETE_API = "maps/api/place/autocomplete/json";
    /**
     * Shares the dashboard notifications stem with GET_NOTIFICATIONS, with update in place of get.
     */
    String CLEAR_ALL_NOTIFICATIONS = "update_dashboard_notifications";
    String GET_MARKETPLACE_LANGUAGES = "language/getMarketPlaceLanguages";

}
