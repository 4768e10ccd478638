/*
 * Fetches agent data from the backend, saves it in a Paper book named by CommonData.name and
 * mirrors it onto the HippoApplication singleton. apiGetAgents sends the access token and business
 * id, then either stores an empty agent list directly or passes a non-empty list through
 * ParseAgents before storing it. In both paths the response is stored only when its status code
 * equals the ACTION_COMPLETE ordinal, and then whichever listener the constructor supplied is
 * notified. getAgentData replaces the cached agent profile and posts a FragmentEvent, while
 * updateTnCstatus records terms acceptance locally or posts an UpdateEvent when the call fails.
 */
package com.eltabex.helper;

import android.app.Activity;

import com.google.gson.Gson;
import com.eltabex.HippoApplication;
import com.eltabex.callback.OnAgentParseCallback;
import com.eltabex.database.CommonData;
import com.eltabex.datastructure.ApiResponseFlags;
import com.eltabex.eventbus.BusProvider;
import com.eltabex.eventbus.FragmentEvent;
import com.eltabex.eventbus.UpdateEvent;
import com.eltabex.model.GetAgentsResponse;
import com.eltabex.model.agent_profile_response.AgentProfileDetails;
import com.eltabex.model.gettags.GetTagsResponse;
import com.eltabex.retrofit.APIError;
import com.eltabex.retrofit.CommonParams;
import com.eltabex.retrofit.ResponseResolver;
import com.eltabex.retrofit.RestClient;
import com.eltabex.utils.Log;
import com.eltabex.utils.filelogger.Logger;
import com.eltabex.utils.loadingBox.LoadingBox;

import io.paperdb.Paper;

import java.util.ArrayList;
import java.util.HashMap;

public class ConversationApiHelper {
    private Activity activity;
    /**
     * Each constructor sets at most one of the two listeners, and every notification path checks
     * both for null, so either one or neither may be present.
     */
    private ConversationHelperListener helperListener;
    private HelperListener listener;

    public interface ConversationHelperListener {
        void onDataSuccess();
    }

    public interface HelperListener {
        void onHelperData();
    }

    public ConversationApiHelper(ConversationHelperListener convhelperListener) {
        this.helperListener = convhelperListener;
    }

    public ConversationApiHelper(HelperListener helperListener) {
        this.listener = helperListener;
    }

    public ConversationApiHelper() {
    }

    public void getConversationData() {
    }

    /**
     * Requests /api/agent/getAgents with the current user's access token and business id. The
     * result arrives asynchronously through the resolver, and the loading box is hidden on both
     * success and failure.
     */
    public void apiGetAgents() {
        CommonParams params = new CommonParams.Builder().add("access_token", HippoApplication.getInstance().getUserData().getAccessToken()).add("business_id", String.valueOf(HippoApplication.getInstance().getUserData().getBusinessId())).build();
        Logger.INSTANCE.apiRequest("/api/agent/getAgents", new Gson().toJson(params.getMap()));
        RestClient.getApiInterface().getAgents(params.getMap()).enqueue(new ResponseResolver<GetAgentsResponse>(activity, false, true) {
            @Override
            public void success(final GetAgentsResponse getAgentsResponse) {

                try {
                    Logger.INSTANCE.apiResponse("/api/agent/getAgents", "");
                    // A null response, null data, a null list or an empty list all take this
                    // branch. Where data exists, its list is reset to a new empty ArrayList, so a
                    // stored response carries an empty list rather than a null one.
                    if (getAgentsResponse == null || getAgentsResponse.getData() == null || getAgentsResponse.getData().getAgents() == null || getAgentsResponse.getData().getAgents().size() <= 0) {
                        if (getAgentsResponse != null && getAgentsResponse.getData() != null) {
                            getAgentsResponse.getData().setAgents(new ArrayList<GetAgentsResponse.Agents>());
                        }
                        // A null response makes the status read throw here. This catch absorbs
                        // that, so the listeners below are still notified.
                        try {
                            if (ApiResponseFlags.ACTION_COMPLETE.getOrdinal() == getAgentsResponse.getStatuscode()) {
                                Paper.book(CommonData.name).write("agents", getAgentsResponse);
                                HippoApplication.getInstance().setAgentsResponse(getAgentsResponse);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (ConversationApiHelper.this.helperListener != null) {
                            ConversationApiHelper.this.helperListener.onDataSuccess();
                        }
                        if (ConversationApiHelper.this.listener != null) {
                            ConversationApiHelper.this.listener.onHelperData();
                        }
                    } else {
                        // For non-empty lists, storage and listener notification happen later,
                        // from the ParseAgents callback, not in this method.
                        parseAgentData(getAgentsResponse);
                    }
                } catch (Exception e2) {
                    e2.printStackTrace();
                }
                // Runs after either branch, and also after any exception that the outer catch
                // swallows.
                LoadingBox.hide();

            }

            @Override
            public void failure(APIError aPIError) {
                Log.e("error", "error");
                LoadingBox.hide();
                Logger.INSTANCE.apiFailed("/api/agent/getAgents", aPIError.getMessage());
            }
        });
    }

    /**
     * Hands the response to ParseAgents. Its callback swaps in the returned agent list, then
     * applies the same status-gated save and listener notification as the empty-list path.
     */
    private void parseAgentData(final GetAgentsResponse getAgentsResponse) throws Exception {
        new ParseAgents(new OnAgentParseCallback() {

            @Override
            public void onCallbackListener(ArrayList<GetAgentsResponse.Agents> agentsArrayList) {
                getAgentsResponse.getData().setAgents(agentsArrayList);
                try {
                    if (ApiResponseFlags.ACTION_COMPLETE.getOrdinal() == getAgentsResponse.getStatuscode()) {
                        Paper.book(CommonData.name).write("agents", getAgentsResponse);
                        HippoApplication.getInstance().setAgentsResponse(getAgentsResponse);
                    }
                    if (ConversationApiHelper.this.helperListener != null) {
                        ConversationApiHelper.this.helperListener.onDataSuccess();
                    }
                    if (ConversationApiHelper.this.listener != null) {
                        ConversationApiHelper.this.listener.onHelperData();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        }).execute(new GetAgentsResponse[]{getAgentsResponse});
    }

    /**
     * Fetches the logged-in agent's profile from /api/agent/getInfo using the access token and
     * en_user_id. Failures are only logged.
     */
    public void getAgentData() {
        HashMap<String, String> paramsv1 = new HashMap<>();
        paramsv1.put("access_token", String.valueOf(HippoApplication.getInstance().getUserData().getAccessToken()));
        paramsv1.put("en_user_id", String.valueOf(HippoApplication.getInstance().getUserData().getEnUserId()));
        CommonParams commonParams = new CommonParams.Builder().addAll(paramsv1).build();
        Logger.INSTANCE.apiRequest("/api/agent/getInfo", new Gson().toJson(commonParams.getMap()));
        RestClient.getApiInterface().getAgentInfo(commonParams.getMap()).enqueue(new ResponseResolver<AgentProfileDetails>(activity, false, true) {
            @Override
            public void success(AgentProfileDetails agentData) {
                Logger.INSTANCE.apiResponse("/api/agent/getInfo", "");
                try {

                    // Delete then write replaces the agent_data entry. Any exception in these
                    // steps is logged as an API failure, and the event post is skipped.
                    Paper.book(CommonData.name).delete("agent_data");
                    Paper.book(CommonData.name).write("agent_data", agentData);
                    HippoApplication.getInstance().setAgentProfileDetails(agentData);
                    BusProvider.getInstance().post(new FragmentEvent(2, 2));
                } catch (Exception e) {
                    Logger.INSTANCE.apiFailed("/api/agent/getInfo", e.getLocalizedMessage());
                }
            }

            @Override
            public void failure(APIError apiError) {
                Logger.INSTANCE.apiFailed("/api/agent/getInfo", apiError.getMessage());
            }
        });
    }

    /**
     * Tells the server that the terms and conditions were accepted (value 1). A success whose
     * status code differs from the ACTION_COMPLETE ordinal changes nothing and posts no event. An
     * exception while handling success, or a network failure, posts UpdateEvent(3).
     */
    public void updateTnCstatus() {
        CommonParams commonParams = new CommonParams.Builder().add("access_token", HippoApplication.getInstance().getUserData().getAccessToken()).add("terms_and_conditions", 1).build();
        Logger.INSTANCE.apiRequest("/api/agent/editConfiguration", new Gson().toJson(commonParams.getMap()));
        RestClient.getApiInterface().setTnCStatus(commonParams.getMap()).enqueue(new ResponseResolver<GetTagsResponse>() {
            @Override
            public void success(GetTagsResponse getTagsResponse) {
                Logger.INSTANCE.apiResponse("/api/agent/editConfiguration", "");
                try
                {
                    if (ApiResponseFlags.ACTION_COMPLETE.getOrdinal() == getTagsResponse.getStatusCode()) {
                        HippoApplication.getInstance().getUserData().getUserProperties().setTermsAndConditions(1);
                    }
                } catch (Exception e) {
                    BusProvider.getInstance().post(new UpdateEvent(3));
                    Logger.INSTANCE.apiFailed("/api/agent/editConfiguration", e.getLocalizedMessage());
                }
            }

            @Override
            public void failure(APIError aPIError) {
                BusProvider.getInstance().post(new UpdateEvent(3));
                Logger.INSTANCE.apiFailed("/api/agent/editConfiguration", aPIError.getMessage());
            }
        });
    }
}
