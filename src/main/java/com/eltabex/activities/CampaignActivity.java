package com.eltabex.activities;

import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.apis.ApiGetMobileNotification;
import com.eltabex.callback.NotificationListener;
import com.eltabex.callback.OnClearNotificationListener;
import com.eltabex.langs.Restring;
import com.eltabex.model.promotional.PromotionResponse;
import com.eltabex.model.promotional.PromotionResponse.Announcement;
import com.eltabex.utils.DateUtils;

import java.util.ArrayList;

/**
 * The agent's announcements, newest first, a page at a time. A tap opens one in full; the bin
 * clears one and the menu clears all. Opened from an announcement push, the pushed message
 * ("dataMessage") is shown first.
 */
public class CampaignActivity extends FuguBaseActivity implements NotificationListener, OnClearNotificationListener {
    private static final int PAGE_SIZE = 20;

    private final ArrayList<Announcement> announcements = new ArrayList<>();
    private AnnouncementAdapter announcementAdapter;
    private LinearLayout llNoConversation;
    private boolean hasMorePages;
    private boolean isPagingApiInProgress;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_campaign);
        Toolbar toolbar = findViewById(R.id.my_toolbar);
        setToolbar(toolbar, Restring.getString(this, R.string.hippo_announcements));
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
        llNoConversation = findViewById(R.id.llNoConversation);

        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        announcementAdapter = new AnnouncementAdapter();
        recyclerView.setAdapter(announcementAdapter);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0 && !isPagingApiInProgress && hasMorePages
                        && layoutManager.getChildCount() + layoutManager.findFirstVisibleItemPosition() >= layoutManager.getItemCount()) {
                    fetchAnnouncements();
                }
            }
        });
        fetchAnnouncements();

        String pushedMessage = getIntent().getStringExtra("dataMessage");
        if (getIntent().getBooleanExtra("is_announcement_push", false) && !TextUtils.isEmpty(pushedMessage)) {
            showAnnouncement("", pushedMessage);
        }
    }

    /**
     * The next page starts after the announcements held.
     */
    private void fetchAnnouncements() {
        isPagingApiInProgress = true;
        new ApiGetMobileNotification(this, (NotificationListener) this).getNotificationData(announcements.size(), announcements.size() + PAGE_SIZE);
    }

    @Override
    public void onSucessListener(PromotionResponse promotionModel) {
        isPagingApiInProgress = false;
        ArrayList<Announcement> page = promotionModel.getData() == null ? new ArrayList<>() : promotionModel.getData();
        announcements.addAll(page);
        hasMorePages = page.size() == PAGE_SIZE;
        announcementAdapter.notifyDataSetChanged();
        llNoConversation.setVisibility(announcements.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailureListener() {
        isPagingApiInProgress = false;
        llNoConversation.setVisibility(announcements.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemClickListener(String channelId) {
        for (Announcement announcement : announcements) {
            if (String.valueOf(announcement.getChannelId()).equals(channelId)) {
                showAnnouncement(announcement.getTitle(), announcement.getDescription());
                return;
            }
        }
    }

    private void showAnnouncement(String title, String message) {
        new AlertDialog.Builder(this)
                .setTitle(title)
                .setMessage(Html.fromHtml(message == null ? "" : message))
                .setPositiveButton(android.R.string.ok, null)
                .show();
    }

    /**
     * Position -1 answers the clear-all request.
     */
    @Override
    public void onSucessListener(int position) {
        if (position < 0) {
            announcements.clear();
            hasMorePages = false;
        } else {
            announcements.remove(position);
        }
        announcementAdapter.notifyDataSetChanged();
        llNoConversation.setVisibility(announcements.isEmpty() ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onFailure() {
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        menu.add(Menu.NONE, R.id.clear_all_announcements, Menu.NONE, Restring.getString(this, R.string.hippo_clear_all))
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.clear_all_announcements) {
            if (!announcements.isEmpty()) {
                new ApiGetMobileNotification(this, (OnClearNotificationListener) this).clearNotification(-1, -1);
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private class AnnouncementAdapter extends RecyclerView.Adapter<AnnouncementAdapter.ViewHolder> {

        @NonNull
        @Override
        public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_campaign, parent, false));
        }

        @Override
        public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
            Announcement announcement = announcements.get(position);
            holder.tvTitle.setText(announcement.getTitle());
            holder.tvDescription.setText(TextUtils.isEmpty(announcement.getDescription()) ? "" : Html.fromHtml(announcement.getDescription()));
            holder.tvDate.setText(DateUtils.getInstance().convertToLocal(announcement.getCreatedAt(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "MMM dd, yyyy, hh:mm aa"));
        }

        @Override
        public int getItemCount() {
            return announcements.size();
        }

        class ViewHolder extends RecyclerView.ViewHolder {
            final TextView tvTitle, tvDescription, tvDate;

            ViewHolder(View itemView) {
                super(itemView);
                tvTitle = itemView.findViewById(R.id.tvTitle);
                tvDescription = itemView.findViewById(R.id.tvDescription);
                tvDate = itemView.findViewById(R.id.tvDate);
                ImageView ivDelete = itemView.findViewById(R.id.ivDelete);
                itemView.setOnClickListener(v -> {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        onItemClickListener(String.valueOf(announcements.get(getAdapterPosition()).getChannelId()));
                    }
                });
                ivDelete.setOnClickListener(v -> {
                    if (getAdapterPosition() != RecyclerView.NO_POSITION) {
                        new ApiGetMobileNotification(CampaignActivity.this, (OnClearNotificationListener) CampaignActivity.this)
                                .clearNotification(announcements.get(getAdapterPosition()).getChannelId(), getAdapterPosition());
                    }
                });
            }
        }
    }
}
