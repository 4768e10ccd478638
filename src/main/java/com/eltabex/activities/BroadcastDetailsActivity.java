package com.eltabex.activities;

import android.os.Bundle;
import android.view.View;

import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.HippoApplication;
import com.eltabex.R;
import com.eltabex.adapters.BroadcastDetailAdapter;
import com.eltabex.databinding.ActivityBroadcastDetailsBinding;
import com.eltabex.langs.Restring;
import com.eltabex.model.BroadCastObjectModel;
import com.eltabex.model.BroadcastStatusResponse;
import com.eltabex.model.BroadcastUser;
import com.eltabex.retrofit.APIError;
import com.eltabex.retrofit.CommonParams;
import com.eltabex.retrofit.ResponseResolver;
import com.eltabex.retrofit.RestClient;
import com.eltabex.utils.Utils;
import com.eltabex.utils.filelogger.Logger;

import java.util.ArrayList;

/**
 * One sent broadcast ("objectModel" extra): its title and message, and the users it went to with
 * whether each read or replied, paged like the broadcast list.
 */
public class BroadcastDetailsActivity extends FuguBaseActivity {

    private ActivityBroadcastDetailsBinding binding;
    private BroadCastObjectModel objectModel;
    private final ArrayList<BroadcastUser> users = new ArrayList<>();
    private BroadcastDetailAdapter detailAdapter;
    private boolean hasMorePages;
    private boolean isPagingApiInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_broadcast_details);
        objectModel = (BroadCastObjectModel) getIntent().getSerializableExtra("objectModel");
        setToolbar(binding.myToolbar, Restring.getString(this, R.string.hippo_broadcast_details));
        binding.myToolbar.setNavigationOnClickListener(v -> onBackPressed());

        binding.tvBroadcastTitle.setText(objectModel.getBroadcastTitle());
        Utils.setColor(this, binding.tvBroadcastMessage, objectModel.getMessage());

        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        binding.recyclerView.setLayoutManager(layoutManager);
        detailAdapter = new BroadcastDetailAdapter(binding.recyclerView, null);
        detailAdapter.setData(users);
        binding.recyclerView.setAdapter(detailAdapter);
        getBroadcastUsers(0);

        // The next page is asked for once the last row shows, with the rows held as the offset.
        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                if (dy > 0 && !isPagingApiInProgress && hasMorePages
                        && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                    getBroadcastUsers(users.size());
                }
            }
        });
    }

    private void getBroadcastUsers(final int offset) {
        if (offset != 0) {
            isPagingApiInProgress = true;
            detailAdapter.showPaginationProgressBar(true, true);
        }
        CommonParams commonParams = new CommonParams.Builder()
                .add("access_token", HippoApplication.getInstance().getUserData().getAccessToken())
                .add("channel_id", objectModel.getChannelId())
                .add("page_offset", offset)
                .build();
        Logger.INSTANCE.apiRequest("api/broadcast/getBroadcastStatus", "");
        RestClient.getApiInterface().getBroadcastStatus(commonParams.getMap()).enqueue(new ResponseResolver<BroadcastStatusResponse>(this, offset == 0, false) {
            @Override
            public void success(BroadcastStatusResponse response) {
                Logger.INSTANCE.apiResponse("api/broadcast/getBroadcastStatus", "");
                if (offset != 0) {
                    isPagingApiInProgress = false;
                    detailAdapter.showPaginationProgressBar(false, true);
                }
                ArrayList<BroadcastUser> page = response.getData().getUsers();
                users.addAll(page);
                detailAdapter.notifyDataSetChanged();
                hasMorePages = page.size() == response.getData().getPageSize();
                binding.llNoConversation.setVisibility(users.isEmpty() ? View.VISIBLE : View.GONE);
            }

            @Override
            public void failure(APIError error) {
                Logger.INSTANCE.apiFailed("api/broadcast/getBroadcastStatus", error.getMessage());
                if (offset != 0) {
                    isPagingApiInProgress = false;
                    detailAdapter.showPaginationProgressBar(false, true);
                }
            }
        });
    }
}
