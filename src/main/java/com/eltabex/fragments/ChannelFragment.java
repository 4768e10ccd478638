/*
 * Provides the channel part of the filter screen. It lists the channels held in FilterActivity's
 * filter model, lets the user search them together with channels fetched from the conversation
 * search API, and writes the chosen channel back into the filter model. The host is cast to
 * FilterActivity in onCreateView, and its filter model, button visibility, reset and apply methods
 * are used throughout. SearchViewNetworkQueryHelper, set up in onActivityCreated, calls
 * performQuery for a search and showAllData to return to the local list. Both refill
 * tempChannelArrayList, the list object the adapter was created with, and onLoadMoreClick fetches
 * further server pages.
 */
package com.eltabex.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;

import com.google.gson.Gson;
import com.eltabex.HippoApplication;
import com.eltabex.R;
import com.eltabex.activities.FilterActivity;
import com.eltabex.adapters.LabelsAdapter;
import com.eltabex.databinding.FragmentPeopleBinding;
import com.eltabex.langs.Restring;
import com.eltabex.model.Filter;
import com.eltabex.model.conversation_search.ConversationSearchResponse;
import com.eltabex.retrofit.APIError;
import com.eltabex.retrofit.CommonParams;
import com.eltabex.retrofit.ResponseResolver;
import com.eltabex.retrofit.RestClient;
import com.eltabex.utils.SearchViewNetworkQueryHelper;
import com.eltabex.utils.filelogger.Logger;

import java.util.ArrayList;
import java.util.HashMap;

public class ChannelFragment extends Fragment implements SearchViewNetworkQueryHelper.SearchCallbacks,
        LabelsAdapter.LabelInterface {


    private static final String TAG = "ChannelFragment";
    private SearchViewNetworkQueryHelper mSearchNetworkQueryHelper;
    private LabelsAdapter labelsAdapter;
    private FragmentPeopleBinding fragmentBinding;
    /**
     * Local channels copied from the filter model: the list is new, but the Filter objects are
     * shared with the model, which onSingleItemClick relies on when it looks an item up with
     * indexOf.
     */
    private ArrayList<Filter> channelArrayList = new ArrayList<Filter>();
    /**
     * Server results gathered across pages of the current query; its size gives the offset of the
     * next page.
     */
    private ArrayList<Filter> serverChannelArrayList = new ArrayList<Filter>();
    /**
     * What the adapter shows: either the local list, or server results followed by matching local
     * channels.
     */
    private ArrayList<Filter> tempChannelArrayList = new ArrayList<Filter>();
    /**
     * Total reported by the last server response, handed to the adapter with each refresh.
     */
    private Integer totalChannels = 0;
    /**
     * Sent as channel_end on every request, whether first page or later page.
     */
    String endIndex = Integer.toString(10);
    private FilterActivity activity;

    public ChannelFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        fragmentBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_people, container, false);
        // The host must be FilterActivity; any other host makes this cast throw
        // ClassCastException.
        activity = (FilterActivity) getActivity();
        channelArrayList.addAll(activity.getFilterModel().getChannelList());
        tempChannelArrayList.addAll(channelArrayList);
        fragmentBinding.searchView.setHint(Restring.getString(getActivity(), R.string.search_here));
        fragmentBinding.noDataFound.setText(Restring.getString(getActivity(), R.string.no_data_found));
        labelsAdapter = new LabelsAdapter(tempChannelArrayList, this);
        fragmentBinding.searchList.setAdapter(labelsAdapter);
        fragmentBinding.ibRemoveSelectedPeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The clear button hands the reset to the activity.
                activity.resetFilter();
            }
        });
        return fragmentBinding.getRoot();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Created here, after onCreateView has built the search view it attaches to.
        mSearchNetworkQueryHelper = new SearchViewNetworkQueryHelper(fragmentBinding.searchView, this);
        mSearchNetworkQueryHelper.setSuggestCountThreshold(3);
        mSearchNetworkQueryHelper.setSuggestWaitThreshold(0);

    }


    @Override
    public void performQuery(String query) {
        // The activity's button is hidden while a search is shown, and showAllData shows it again.
        // A new query uses clear=true, so earlier server pages are dropped, and showLoader=false
        // because the inline spinner is used instead.
        activity.setButtonVisibility(View.GONE);
        fragmentBinding.progressBarSearch.setVisibility(View.VISIBLE);
        fragmentBinding.progressBarSearch.spin();
        getSearchedChannel(query, "0", endIndex, true, false);

    }

    @Override
    public void showAllData() {
        // Refills the same list object in place, since the adapter keeps it; setData gets false
        // here, where a search result passes true.
        tempChannelArrayList.clear();
        tempChannelArrayList.addAll(channelArrayList);
        labelsAdapter.setData(tempChannelArrayList, false, totalChannels);
        activity.setButtonVisibility(View.VISIBLE);
        fragmentBinding.noDataFound.setVisibility(View.GONE);
        fragmentBinding.searchList.setVisibility(View.VISIBLE);
        fragmentBinding.progressBarSearch.setVisibility(View.GONE);
    }

    @Override
    public void showLoader() {

    }

    private void getSearchedChannel(final String query, final String channelstart, final String channelend,
                                    final boolean clear, final boolean showLoader) {

        HashMap<String, String> reqParams = new HashMap<>();
        reqParams.put("access_token", String.valueOf(HippoApplication.getInstance().getUserData().getAccessToken()));
        reqParams.put("search_text", query);
        // is_my_chat is "0" when the activity is in all-chats mode and "1" otherwise.
        reqParams.put("is_my_chat", activity.isAllChat()?"0":"1");
        // A new query (clear=true) starts at 0. Otherwise the start offset comes from how many
        // server results are already held, not from the channelstart argument. This gives
        // consecutive pages; for example, after 10 results the next request starts at 10.
        reqParams.put("channel_start", clear ? "0" : Integer.toString(serverChannelArrayList.size()));
        reqParams.put("channel_end", channelend);
        reqParams.put("user_start", "0");
        reqParams.put("user_end", "0");
        CommonParams commonParams = new CommonParams.Builder()
                .addAll(reqParams)
                .build();
        // the access token is kept out of the request log
        HashMap<String, Object> logParams = new HashMap<>(commonParams.getMap());
        logParams.remove("access_token");
        Logger.INSTANCE.apiRequest("api/v2/conversation/search", new Gson().toJson(logParams));
        RestClient.getApiInterface().conversationSearch(commonParams.getMap()).
                enqueue(new ResponseResolver<ConversationSearchResponse>(getActivity(), showLoader, true) {
                    @Override
                    public void success(ConversationSearchResponse ConversationSearchResponse) {
                        Logger.INSTANCE.apiResponse("api/v2/conversation/search", "");
                        fragmentBinding.progressBarSearch.setVisibility(View.GONE);
                        // Server results from earlier pages are kept unless this is a new query.
                        if (clear) {
                            serverChannelArrayList.clear();
                        }
                        totalChannels = ConversationSearchResponse.getData().getTotalChannels();
                        for (int i = 0; i < ConversationSearchResponse.getData().getChannels().size(); i++) {
                            Filter model = new Filter();
                            model.setId(ConversationSearchResponse.getData().getChannels().get(i).getChannelId());
                            model.setName(ConversationSearchResponse.getData().getChannels().get(i).getCustomLabel());
                            model.setChecked(false);

                            model.setServer(true);
                            serverChannelArrayList.add(model);
                        }

                        // The shown list is rebuilt from scratch: all server results first, then
                        // local channels whose name contains the query, ignoring case. For
                        // example, the query "sal" keeps a local channel named "Sales".
                        tempChannelArrayList.clear();
                        tempChannelArrayList.addAll(serverChannelArrayList);
                        for (Filter u: channelArrayList) {
                            if (u.getName().toLowerCase().contains(query.toLowerCase())) {
                                tempChannelArrayList.add(u);
                            }
                        }
                        labelsAdapter.setData(tempChannelArrayList, true, totalChannels);

                        // When the merged list is empty, the no-data text replaces the list.
                        if (tempChannelArrayList.size() == 0) {
                            fragmentBinding.noDataFound.setVisibility(View.VISIBLE);
                            fragmentBinding.searchList.setVisibility(View.GONE);
                        } else {
                            fragmentBinding.noDataFound.setVisibility(View.GONE);
                            fragmentBinding.searchList.setVisibility(View.VISIBLE);
                        }

                    }

                    @Override
                    public void failure(APIError error) {
                        Logger.INSTANCE.apiFailed("api/v2/conversation/search", error.getMessage());
                        // Only the spinner is hidden on failure; the shown list and the server
                        // results stay as they were.
                        fragmentBinding.progressBarSearch.setVisibility(View.GONE);

                    }

                });
    }


    @Override
    public void removeCustomFilter() {

    }

    @Override
    public void onLoadMoreClick() {
        // Asks for the next page of the current trimmed search text, with clear=false so results
        // append to the server list and showLoader=true.
        String channelend = Integer.toString(tempChannelArrayList.size());
        getSearchedChannel(fragmentBinding.searchView.getText().toString().trim(),
                channelend,
                endIndex,
                false,
                true);
    }

    @Override
    public void onSingleItemClick(Filter customFilter, int position) {
        // Only one channel stays selected. Every local channel is unchecked and the server
        // selection is reset to -1 with an empty name before the new choice is recorded.
        for (int i = 0; i < activity.getFilterModel().getChannelList().size(); i++) {
            activity.getFilterModel().getChannelList().get(i).setChecked(false);
        }
        activity.getFilterModel().setSearchCustomLabel(-1);
        activity.getFilterModel().setSearchCustomName("");

        // A server result is stored by id and name. A local one is checked in the model's list
        // after indexOf finds it, which works because the shown Filter is the same object. Both
        // cases set view type 3 before applyFilterData.
        if (customFilter.isServer()) {
            activity.getFilterModel().setSearchCustomLabel(customFilter.getId());
            activity.getFilterModel().setSearchCustomName(customFilter.getName());
            activity.getFilterModel().setViewType(3);
        } else {
            int index = activity.getFilterModel().getChannelList().indexOf(customFilter);
            activity.getFilterModel().getChannelList().get(index).setChecked(true);
            activity.getFilterModel().setViewType(3);

        }
        activity.applyFilterData();
    }
}
