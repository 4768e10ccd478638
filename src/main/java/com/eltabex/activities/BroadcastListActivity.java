/*
 * Shows a paged history of broadcasts fetched from api/broadcast/getBroadcastList and opens
 * BroadcastDetailsActivity for a tapped row. onCreate sets up the list and requests the first page
 * at offset 0. A scroll listener then requests later pages, using the number of broadcasts already
 * held as the offset. getBroadcastData's callbacks append each page to objectModels, push it to
 * the adapter and update hasMorePages. The paging flag and hasMorePages are shared between the
 * listener and those callbacks, so a new page is requested only when no page load is running and
 * the last page came back full.
 */
package com.eltabex.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.eltabex.HippoApplication;
import com.eltabex.R;
import com.eltabex.adapters.BroadcastListAdapter;
import com.eltabex.adapters.OnItemClickListener;
import com.eltabex.datastructure.FuguAppConstant;
import com.eltabex.langs.Restring;
import com.eltabex.model.BroadCastObjectModel;
import com.eltabex.model.BroadcastResponse;
import com.eltabex.retrofit.APIError;
import com.eltabex.retrofit.CommonParams;
import com.eltabex.retrofit.ResponseResolver;
import com.eltabex.retrofit.RestClient;
import com.eltabex.utils.filelogger.Logger;

import java.util.ArrayList;

public class BroadcastListActivity extends FuguBaseActivity implements FuguAppConstant, OnItemClickListener {
    private static final String TAG = "BroadcastListActivity";

    private Toolbar toolbar;
    private RecyclerView recyclerView;
    /**
     * Holds every page loaded so far, in server order. Its size is the offset for the next page,
     * and its indexes are the positions used by onClickItem.
     */
    private ArrayList<BroadCastObjectModel> objectModels = new ArrayList<>();
    private BroadcastListAdapter listAdapter;
    private LinearLayout llNoConversation;

    /**
     * Scratch values, refreshed on each downward scroll and read only inside the listener.
     */
    private int visibleItemCount;
    private int totalItemCount;
    private int pastVisiblesItems;
    /**
     * Starts false, so the scroll listener cannot request a page before the first response has set
     * it.
     */
    private boolean hasMorePages;
    /**
     * Set only for requests with a non-zero offset, so the first load never blocks paging.
     */
    private boolean isPagingApiInProgress;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_broadcast_list);
        toolbar = findViewById(R.id.my_toolbar);
        setSupportActionBar(toolbar);
        setToolbar(toolbar, Restring.getString(this, R.string.broadcast_history));
        recyclerView = findViewById(R.id.recyclerView);
        listAdapter = new BroadcastListAdapter(recyclerView,this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        llNoConversation = findViewById(R.id.llNoConversation);
        recyclerView.setAdapter(listAdapter);
        // The first load uses offset 0, which makes success replace the list rather than append to
        // it.
        getBroadcastData(0);

        // Load the next page once the user scrolls down to the end of the list
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only downward scrolls can trigger a load; upward or horizontal scrolls are
                // ignored.
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    pastVisiblesItems = layoutManager.findFirstVisibleItemPosition();

                    if (!isPagingApiInProgress && hasMorePages) {
                        // For example, with 10 children visible, the first visible position at 40
                        // and 50 items in total, 10 + 40 >= 50 is true, so the next page is
                        // requested at offset objectModels.size().
                        if ((visibleItemCount + pastVisiblesItems) >= totalItemCount) {
                            getBroadcastData(objectModels.size());
                        }
                    }
                }
            }

        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                BroadcastListActivity.this.onBackPressed();
                break;
        }
        // Returns true for every item, so each menu selection counts as handled.
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void getBroadcastData(final int offset){
        // Only later pages show the footer progress bar and set the paging flag.
        if (offset != 0) {
            isPagingApiInProgress = true;
            listAdapter.showPaginationProgressBar(true, true);
        }

        final CommonParams commonParams = new CommonParams.Builder()
                .add("access_token", HippoApplication.getInstance().getUserData().getAccessToken())
                .add("page_offset",offset)
                .build();


        Logger.INSTANCE.apiRequest("api/broadcast/getBroadcastList", new Gson().toJson(commonParams.getMap()));
        ResponseResolver<BroadcastResponse> broadcastList = new ResponseResolver<BroadcastResponse>(this,offset!=0 ? false : true, false) {
            @Override
            public void success(BroadcastResponse broadcastResponse) {
                Logger.INSTANCE.apiResponse("api/broadcast/getBroadcastList", "");
                if (offset != 0) {
                    // The flag is cleared on success and on failure, so a failed page does not
                    // stop further paging.
                    isPagingApiInProgress = false;
                    listAdapter.showPaginationProgressBar(false, true);
                }
                if(objectModels==null){
                    objectModels = new ArrayList<>();
                }

               // A reload at offset 0 replaces the held list instead of appending to it.
               if(offset==0) objectModels.clear();
                // A missing list counts as an empty page.
                if (broadcastResponse.getData().getBroadcastedChannels() != null)
                    objectModels.addAll(broadcastResponse.getData().getBroadcastedChannels());
                listAdapter.setData(objectModels);
                // For example, with a pageSize of 20, a page of 20 items keeps paging on, while 7
                // items or a null list stops it. A final page of exactly 20 items therefore costs
                // one more request.
                hasMorePages = broadcastResponse.getData().getBroadcastedChannels() != null
                        && broadcastResponse.getData().getBroadcastedChannels().size() == broadcastResponse.getData().getPageSize();

                // The empty view shows only while no broadcast is held.
                if (objectModels.isEmpty()) {
                  llNoConversation.setVisibility(View.VISIBLE);

                } else {
                    llNoConversation.setVisibility(View.GONE);

                }
            }

            @Override
            public void failure(APIError error) {
                // On failure the list, hasMorePages and the empty view are left unchanged, so a
                // failed first load shows neither rows nor the empty view.
                Logger.INSTANCE.apiFailed("api/broadcast/getBroadcastList", error.getMessage());
                if (offset != 0) {
                    isPagingApiInProgress = false;
                    listAdapter.showPaginationProgressBar(false, true);
                }
            }
        };
        // The request runs asynchronously; the list changes only inside the success callback.
        RestClient.getApiInterface().getBroadcastList(commonParams.getMap()).enqueue(broadcastList);
    }


    @Override
    public void onClickItem(int position) {
        Intent intent = new Intent(BroadcastListActivity.this, BroadcastDetailsActivity.class);
        // The position is used directly as an index into objectModels, so adapter positions must
        // match this list's order.
        intent.putExtra("objectModel", objectModels.get(position));
        startActivity(intent);
    }
}
