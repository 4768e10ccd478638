package com.eltabex.retrofit;

import com.google.gson.JsonObject;
import com.eltabex.PrescriptionModule.model.PrescriptionTemplateData;
import com.eltabex.PrescriptionModule.model.PrescriptionUrlData.PrescriptionUrlData;
import com.eltabex.model.BroadcastResponse;
import com.eltabex.model.BroadcastStatusResponse;
import com.eltabex.model.CannedMessageResponse;
import com.eltabex.model.ChatMembersModel;
import com.eltabex.model.CreateConversationResponse;
import com.eltabex.model.EditProfileResponse;
import com.eltabex.model.FuguUploadImageResponse;
import com.eltabex.model.GetAgentsResponse;
import com.eltabex.model.GetConversationResponse;
import com.eltabex.model.LoginResponse.LoginResponse;
import com.eltabex.model.TagsToChannel;
import com.eltabex.model.agent_profile_response.AgentProfileDetails;
import com.eltabex.model.conversation_search.ConversationSearchResponse;
import com.eltabex.model.get_all_bots.GetAllBotsResponse;
import com.eltabex.model.gettags.GetTagsResponse;
import com.eltabex.model.groupCall.GroupCallResponse;
import com.eltabex.model.lang.LangRequest;
import com.eltabex.model.lang.MultilangualResponse;
import com.eltabex.model.payment.EditPaymentRequest;
import com.eltabex.model.payment.GetPaymentLinks;
import com.eltabex.model.payment.PaymentModel;
import com.eltabex.model.payment.SavedPlanResponse;
import com.eltabex.model.promotional.PromotionResponse;
import com.eltabex.model.unreadResponse.UnreadCountResponse;
import com.eltabex.model.user_details.UserDetailsResponse;

import java.util.HashMap;

import okhttp3.RequestBody;
import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PartMap;

/**
 * The chat server's REST API. Calls built with CommonParams are form posts, those built with
 * CommonParamsObj and the request objects are JSON bodies, and those built with MultipartParams
 * are multipart posts.
 */
public interface ApiInterface {

    // Agent login

    @FormUrlEncoded
    @POST("api/agent/verifyAuthToken")
    Call<LoginResponse> verifyAuthToken(@FieldMap HashMap<String, String> map);

    /**
     * getAgentToken, login and logout all answer with LoginResponse, so a change to that model
     * affects all three answers.
     */
    @FormUrlEncoded
    @POST("api/agent/getAgentToken")
    Call<LoginResponse> getAgentToken(@FieldMap HashMap<String, String> map);

    /**
     * Paths have no leading slash, so Retrofit resolves them under the base URL's path rather than
     * at the host root.
     */
    @FormUrlEncoded
    @POST("api/agent/agentLogin")
    Call<LoginResponse> login(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/agent/agentLogout")
    Call<LoginResponse> logout(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/agent/getAgentTotalUnreadCount")
    Call<UnreadCountResponse> getAgentTotalUnreadCount(@FieldMap HashMap<String, String> map);

    // Agents and profile

    @FormUrlEncoded
    @POST("api/agent/getAgents")
    Call<GetAgentsResponse> getAgents(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/agent/getInfo")
    Call<AgentProfileDetails> getAgentInfo(@FieldMap HashMap<String, String> map);

    @Multipart
    @POST("api/agent/editInfo")
    Call<EditProfileResponse> editAgentInfo(@PartMap HashMap<String, RequestBody> map);

    @FormUrlEncoded
    @POST("api/agent/editConfiguration")
    Call<GetTagsResponse> setTnCStatus(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/agent/changePassword")
    Call<AgentProfileDetails> changePassword(@FieldMap HashMap<String, String> map);

    @POST("api/agent/getLanguageData")
    Call<MultilangualResponse> getLanguageData(@Body LangRequest langRequest);

    // Conversations

    @FormUrlEncoded
    @POST("api/conversation/createConversation")
    Call<CreateConversationResponse> createConversation(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/conversation/getConversations")
    Call<GetConversationResponse> getConversations(@FieldMap HashMap<String, String> map);

    /**
     * The answer stays a raw JsonObject, so callers read message fields by name, and a renamed
     * server key shows up only where it is read.
     */
    @FormUrlEncoded
    @POST("api/conversation/getMessages")
    Call<JsonObject> getMessages(@FieldMap HashMap<String, String> map);

    /**
     * Search sits under the v2 path, unlike the other conversation calls.
     */
    @FormUrlEncoded
    @POST("api/v2/conversation/search")
    Call<ConversationSearchResponse> conversationSearch(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/chat/getMembers")
    Call<ChatMembersModel> getChatMembers(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/conversation/getCannedMessages")
    Call<CannedMessageResponse> getCannedMessages(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/bot/getAllBots")
    Call<GetAllBotsResponse> getAllBots(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/conversation/getPrescriptionTemplates")
    Call<PrescriptionTemplateData> getPrescriptionTemplates(@FieldMap HashMap<String, String> map);

    /**
     * Multipart like editAgentInfo: map keys are the part names, and each value carries its own
     * media type.
     */
    @Multipart
    @POST("api/conversation/uploadFile")
    Call<FuguUploadImageResponse> uploadFile(@PartMap HashMap<String, RequestBody> map);

    /**
     * The map is written as one JSON object, so values may be nested maps or lists, and each
     * value's Java type decides its JSON form.
     */
    @POST("api/conversation/createAndSendPrescription")
    Call<PrescriptionUrlData> createAndSendPrescription(@Body HashMap<String, Object> map);

    @POST("api/tags/assignTagsToChannel")
    Call<GetTagsResponse> assignTagsToChannel(@Body TagsToChannel tagsToChannel);

    // Visitors and deals

    @FormUrlEncoded
    @POST("api/users/getUserDetails")
    Call<UserDetailsResponse> getUserDetails(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/users/editUserDetails")
    Call<CommonResponse> editUserDetails(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/deal/pushDeal")
    Call<CommonResponse> pushDealToBulbul(@FieldMap HashMap<String, String> map);

    // Broadcasts, announcements and billing

    @FormUrlEncoded
    @POST("api/broadcast/getBroadcastList")
    Call<BroadcastResponse> getBroadcastList(@FieldMap HashMap<String, String> map);

    @FormUrlEncoded
    @POST("api/broadcast/getBroadcastStatus")
    Call<BroadcastStatusResponse> getBroadcastStatus(@FieldMap HashMap<String, String> map);

    @POST("api/notification/fetchMobilePush")
    Call<PromotionResponse> fetchMobilePush(@Body HashMap<String, Object> map);

    @POST("api/notification/clearMobilePush")
    Call<CommonResponse> clearMobilePush(@Body HashMap<String, Object> map);

    /**
     * Form post to billing/getProperties, the only billing call not sent as JSON.
     */
    @FormUrlEncoded
    @POST("api/billing/getProperties")
    Call<PaymentModel> getPayemtAgent(@FieldMap HashMap<String, String> map);

    /**
     * JSON body, like the other billing and payment calls below.
     */
    @POST("api/billing/addCard")
    Call<CommonResponse> addCard(@Body HashMap<String, Object> map);

    @POST("api/billing/payForAgents")
    Call<CommonResponse> payForAgents(@Body HashMap<String, Object> map);

    @POST("api/payment/getPaymentLinks")
    Call<SavedPlanResponse> getPaymentLinks(@Body GetPaymentLinks getPaymentLinks);

    @POST("api/payment/editPaymentLinks")
    Call<SavedPlanResponse> editPaymentLinks(@Body EditPaymentRequest editPaymentRequest);

    // Group-call sessions

    @POST("api/conversation/createSession")
    Call<CommonResponse> createSession(@Body HashMap<String, Object> map);

    @POST("api/conversation/groupCallChannelDetails")
    Call<GroupCallResponse> groupCallChannelDetails(@Body HashMap<String, Object> map);

    // Logs

    @FormUrlEncoded
    @POST("api/logs/sendError")
    Call<CommonResponse> sendError(@FieldMap HashMap<String, String> map);
}
