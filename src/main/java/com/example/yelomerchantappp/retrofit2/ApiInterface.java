/*
 * Declares the Retrofit endpoints the merchant app calls; each returns a Call that the caller
 * executes or enqueues. Nearly all are form-encoded POSTs whose fields come from a string map, so
 * a caller builds a request by filling that map. A few are GETs that send the map as query
 * parameters, one is a form-encoded PUT and one is a multipart upload. Most responses parse into
 * the shared BaseModel, while merchant lists, place lookups, customer search and product listing
 * use their own types.
 */
package com.example.yelomerchantappp.retrofit2;

import com.example.yelomerchantappp.customerNameSearch.model.CustomerNameSearchData;
import com.example.yelomerchantappp.model.BaseModel;
import com.example.yelomerchantappp.placeapi.AutoComplete;
import com.example.yelomerchantappp.placeapi.PlaceDetails;
import com.example.yelomerchantappp.searchProduct.example.ProductData;
import com.example.yelomerchantappp.selectMerchant.example.RestaurantsData;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

public interface ApiInterface {

    @FormUrlEncoded
    @POST("user_login")
    Call<BaseModel> userLogin(@FieldMap Map<String, String> params);

    /**
     * Takes no parameters, so this GET is sent with no query string of its own.
     */
    @GET("requestCountryCodeGeoIP2")
    Call<BaseModel> getIp();

    /**
     * Uses the same path as fetchAppConfig further down, so both methods send identical requests
     * for the same map.
     */
    @FormUrlEncoded
    @POST("merchant/getAppString")
    Call<BaseModel> getAppConfiguration(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("admin/timeSlot/getStorefrontTimeslotsV2")
    Call<BaseModel> getTimeSlots(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marketplace_get_orders_v4")
    Call<BaseModel> getOrders(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("accept_reject_order")
    Call<BaseModel> acceptRejectOrder(@FieldMap Map<String, String> params);

    /**
     * These two OTP paths are relative to the base URL's path, whereas the merchant OTP pair
     * further down starts with "/" and so resolves from the host root.
     */
    @FormUrlEncoded
    @POST("get_login_otp")
    Call<BaseModel> getOTP(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("validate_login_otp")
    Call<BaseModel> validateLoginOTP(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("acl/getManager")
    Call<BaseModel> getManagerDetail(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("language/getMarketPlaceLanguages")
    Call<BaseModel> getMarketplaceLanguages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("language/editMerchant")
    Call<BaseModel> languageEditMerchant(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("merchant/configureSettings")
    Call<BaseModel> configureSetting(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("task/getOrderDetailsTemplate")
    Call<BaseModel> printOrderDetail(@FieldMap Map<String, String> params);

    @GET("taskHistory")
    Call<BaseModel> getTaskHistory(@QueryMap Map<String, String> params);

    /**
     * The only PUT here; its fields still travel form-encoded in the request body.
     */
    @FormUrlEncoded
    @PUT("task/editOrderTime")
    Call<BaseModel> editPreparationTime(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("forgot_user_password")
    Call<BaseModel> forgotPassword(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("update_job_status")
    Call<BaseModel> updateOrderStatus(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("get_all_currency")
    Call<BaseModel> getCurrencyCode(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("merchant/editProfile")
    Call<BaseModel> editAdminProfile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("manager/editDetails")
    Call<BaseModel> editManagerProfile(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("get_order_history_dashboard")
    Call<BaseModel> orderDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("get_merchant_list")
    Call<BaseModel> getMerchantList(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("get_languages")
    Call<BaseModel> getLanguages(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("update_dashboard_notifications")
    Call<BaseModel> clearNotifications(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("getStarted/logStep")
    Call<BaseModel> logStep(@FieldMap Map<String, String> params);

    /**
     * A leading slash makes the path start at the host root and drops any path segment of the base
     * URL; the same holds for every other path here that begins with "/".
     */
    @FormUrlEncoded
    @POST("/admin/customer/add")
    Call<BaseModel> addCustomer(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("admin/order/create")
    Call<BaseModel> normalOrder(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("admin/order/getBillBreakDown")
    Call<BaseModel> getBillBreakDown(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("admin/order/customOrder")
    Call<BaseModel> customeOrder(@FieldMap Map<String, String> params);



    @FormUrlEncoded
    @POST("/billing/setupIntent")
    Call<BaseModel> setupIntent(@FieldMap Map<String, String> params);



    @FormUrlEncoded
    @POST("/sendPaymentLink")
    Call<BaseModel> sendPaymentLink(@FieldMap Map<String, String> params);

    /**
     * The billing paths are split: getPlans and changePlan resolve under the base URL's path,
     * while setupIntent, addCard and getCard start with "/" and resolve from the host root.
     */
    @FormUrlEncoded
    @POST("billing/getPlans")
    Call<BaseModel> getBillingPLans(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/billing/addCard")
    Call<BaseModel> addCard(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/billing/getCard")
    Call<BaseModel> getCard(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marketplace_get_sf_detail")
    Call<BaseModel> getMarketplaceSfDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marketplace_edit_sf_detail")
    Call<BaseModel> editSfDetail(@FieldMap Map<String, String> params);

    /**
     * Shares the marketplace_edit_sf_detail path with editSfDetail; the two methods differ only in
     * name.
     */
    @FormUrlEncoded
    @POST("marketplace_edit_sf_detail")
    Call<BaseModel> editSfDetailObj(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/get_form_settings")
    Call<BaseModel> getFormSettings(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/get_domain_detail")
    Call<BaseModel> getDomainDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("social_login")
    Call<BaseModel> socialLogin(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/get_taxes")
    Call<BaseModel> getTaxes(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/get_product_quantity")
    Call<BaseModel> getProductQuantity(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marketplace/getStatusOfToday")
    Call<BaseModel> fetchHomeData(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("get_dashboard_notifications")
    Call<BaseModel> getNotifications(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("merchant/logout")
    Call<BaseModel> logout(@FieldMap Map<String, String> params);

    /**
     * Unlike the BaseModel endpoints, this response body is converted straight into
     * RestaurantsData.
     */
    @FormUrlEncoded
    @POST("/admin/getMerchantList")
    Call<RestaurantsData> merchantList(@FieldMap Map<String, String> params);

    /**
     * These are Google Places autocomplete and details lookups; their paths are relative, so they
     * reach that service only when this interface is built against a base URL on its host.
     */
    @GET("maps/api/place/autocomplete/json")
    Call<AutoComplete> getAddressFromGooglePlaceApi(@QueryMap Map<String, String> params);

    @GET("maps/api/place/details/json")
    Call<PlaceDetails> getPlaceDetailsFromPlaceID(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("admin/customer/address/add")
    Call<BaseModel> addAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("admin/customer/address/get")
    Call<BaseModel> getAddress(@FieldMap Map<String, String> params);

    /**
     * Customer search converts its response into CustomerNameSearchData instead of BaseModel.
     */
    @GET("customer/view")
    Call<CustomerNameSearchData> getCustomerName(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marketplace/checkDomain")
    Call<BaseModel> getDomainNameAvailability(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("marketplace/editStoreStatus")
    Call<BaseModel> getConfiguration(@FieldMap Map<String, String> params);

    @GET("/payment/getAdditionalPaymentHistory?")
    Call<BaseModel> getFreelancerPaymentHistory(@QueryMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/catalogue/add")
    Call<BaseModel> addCatalogue(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("delete_catalogue")
    Call<BaseModel> deleteCategory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("edit_catalogue_data")
    Call<BaseModel> editCategory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("template/getCheckoutTemplateDashboard")
    Call<BaseModel> getCheckoutTemplate(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/add_products")
    Call<BaseModel> addProduct(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/catalogue/getForDashboard")
    Call<BaseModel> getCategoryCatalogue(@FieldMap Map<String, String> params);

    /**
     * Uses the same path as getAppConfiguration.
     */
    @FormUrlEncoded
    @POST("merchant/getAppString")
    Call<BaseModel> fetchAppConfig(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("google_register")
    Call<BaseModel> googleRegister(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("facebook_register")
    Call<BaseModel> facebookRegister(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/products_for_category_dashboard")
    Call<BaseModel> getProductCatalogue(@FieldMap Map<String, String> params);

    /**
     * In a multipart request each map key names a part and its RequestBody supplies that part's
     * content; the parameter is declared as a HashMap, so callers must pass that type.
     */
    @Multipart
    @POST("upload_images")
    Call<BaseModel> uploadRefImage(@PartMap HashMap<String, RequestBody> map);

    @FormUrlEncoded
    @POST("user_login_via_access_token")
    Call<BaseModel> accessTokenLogin(@FieldMap Map<String, String> params);


    @FormUrlEncoded
    @POST("billing/changePlan")
    Call<BaseModel> changePlan(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("admin/customer/address/delete")
    Call<BaseModel> deletAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("admin/customer/address/edit")
    Call<BaseModel> editAddress(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("onboarding/marketplace/singleLevel")
    Call<BaseModel> getBuisnessModel(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("edit_product")
    Call<BaseModel> editProduct(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("onboarding/singleStep")
    Call<BaseModel> updatingVerticalId(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("onboarding/paymentGateways/activate")
    Call<BaseModel> paymentGatewayDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("onboarding/merchantAppStrings")
    Call<BaseModel> selectLanguage(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("disable_products")
    Call<BaseModel> disableProduct(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("onboarding/otp/updateStep")
    Call<BaseModel> updatingSetp(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/get_merchant_login_otp")
    Call<BaseModel> userLoginViaOTP(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("/verify_merchant_login_otp")
    Call<BaseModel> verifyLoginViaOTP(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("enable_disable_catalogue")
    Call<BaseModel> enableDisableCatalog(@FieldMap Map<String, String> params);

    /**
     * Uses the same path as enableDisableCatalog, so any difference between the two requests comes
     * only from the map the caller fills.
     */
    @FormUrlEncoded
    @POST("enable_disable_catalogue")
    Call<BaseModel> enableCategory(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("delete_product")
    Call<BaseModel> deleteProduct(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("freelancer/getMerchantCatalogueLevelWiseDashboard")
    Call<BaseModel> getMyCategories(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("freelancer/merchantFilterProject")
    Call<BaseModel> getProjects(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("freelancer/project/getDetailsDashboard")
    Call<BaseModel> getProjectDetails(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("freelancer/makeBidByMerchant")
    Call<BaseModel> postBid(@FieldMap Map<String, String> params);

    @FormUrlEncoded
    @POST("freelancer/editBid")
    Call<BaseModel> editBidProposal(@FieldMap Map<String, String> params);

    /**
     * A GET whose query map is sent as URL parameters and whose response is converted into
     * ProductData rather than BaseModel.
     */
    @GET("product/getAllProducts")
    Call<ProductData> getAllProducts(@QueryMap Map<String, String> param);

    @FormUrlEncoded
    @POST("freelancer/merchantSelectService")
    Call<BaseModel> enableDisableFreelancerCategory(@FieldMap Map<String, String> params);
}
