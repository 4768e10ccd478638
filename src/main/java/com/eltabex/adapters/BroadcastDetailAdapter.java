/*
 * Lists the recipients of one broadcast. Each row shows the user's name, a read time or a
 * delivered status, and a reply icon when the user has replied. setData swaps in a new list, and
 * showPaginationProgressBar appends or removes a shared sentinel BroadcastUser whose user id is
 * -1. getItemViewType maps that sentinel to a loading row, which onBindViewHolder skips. The
 * context used for string lookups is captured in onCreateViewHolder, so it is set before any row
 * is bound.
 */
package com.eltabex.adapters;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.databinding.LayoutBroadcastItemDetailBinding;
import com.eltabex.langs.Restring;
import com.eltabex.model.BroadcastUser;
import com.eltabex.utils.DateUtils;
import com.eltabex.utils.ProgressBarDisplayRunnable;

import java.util.ArrayList;

public class BroadcastDetailAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int VIEW_TYPE = 1;
    private static final int VIEW_TYPE_LOADING = 2;
    private static final String TAG = "BroadcastDetailAdapter";

    /**
     * setData replaces this reference. showPaginationProgressBar then adds to or removes from the
     * caller's own list, so that list is mutated.
     */
    private ArrayList<BroadcastUser> arrayList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;
    private ProgressBarDisplayRunnable progressBarDisplayRunnable;

    /**
     * Input timestamps are UTC, with milliseconds and literal T and Z markers. Output is an
     * abbreviated month, day, year and 12-hour time with an AM/PM marker.
     */
    private String STANDARD_DATE_FORMAT_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private String OUTPUT_FORMAT = "MMM dd, yyyy, hh:mm aa";

    private Context context;

    public BroadcastDetailAdapter(RecyclerView recyclerView, OnItemClickListener onItemClickListener) {
        this.recyclerView = recyclerView;
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(ArrayList<BroadcastUser> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private LayoutBroadcastItemDetailBinding detailBinding;

        public ViewHolder(View v) {
            super(v);
            detailBinding = DataBindingUtil.bind(v);

            // The listener is attached once per holder and reads getAdapterPosition at tap time,
            // so it stays correct after recycling. RecyclerView reports NO_POSITION (-1) for a
            // holder that is not currently bound.
            detailBinding.llLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null)
                        onItemClickListener.onClickItem(getAdapterPosition());
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();

        if (viewType == VIEW_TYPE_LOADING) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_loaddata, parent, false);
            return new LoadMoreHolder(view);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.layout_broadcast_item_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            ((ViewHolder) holder).detailBinding.tvTitle.setText(arrayList.get(position).getFullName());

            String date;
            // A null or empty last-activity value means the message has not been read, so the
            // delivered label replaces the "read at" time.
            if (!TextUtils.isEmpty(arrayList.get(position).getLastActivity())) {
                date = DateUtils.getInstance().convertToLocal(arrayList.get(position).getLastActivity(), STANDARD_DATE_FORMAT_TZ, OUTPUT_FORMAT);
                date = Restring.getString(context, R.string.hippo_read_at) + " " + date;
                ((ViewHolder) holder).detailBinding.tvStatus.setText(date);
            } else {
                date = Restring.getString(context, R.string.hippo_delivered);
                ((ViewHolder) holder).detailBinding.tvStatus.setText(date);
            }

            // A non-empty repliedOn value is the only thing that shows the reply icon.
            if (!TextUtils.isEmpty(arrayList.get(position).getRepliedOn())) {
                ((ViewHolder) holder).detailBinding.chatIcon.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).detailBinding.chatIcon.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // A null user id throws inside the try, and that row is then treated as a normal row.
            // Only the -1 sentinel gets the loading layout.
            if (arrayList.get(position).getUserId().equals(-1)) {
                return VIEW_TYPE_LOADING;
            }
        } catch (Exception e) {
        }
        return VIEW_TYPE;

    }

    public void showPaginationProgressBar(boolean shouldShow, boolean isSmoothScroll) {
        if (arrayList == null || arrayList.size() == 0)
            return;
        // Checking the last row keeps the sentinel from being appended twice. For example, showing
        // it twice on a 10-row list still leaves 11 rows.
        boolean isLoading = arrayList.get(arrayList.size() - 1).getUserId() != null
                && arrayList.get(arrayList.size() - 1).getUserId() == -1;
        if (shouldShow) {
            if (!isLoading) {
                arrayList.add(ProgressBarModel.getInstance());
                if (isSmoothScroll) {
                    // The position passed is the size after the append, for example 11 when the
                    // list had 10 rows. One runnable instance is shared, so posting again before
                    // it runs overwrites its insert flag and position.
                    recyclerView.post(getProgressDisplayRunnable(true, arrayList.size()));
                }
            }
        } else {
            // remove(Object) finds the sentinel with equals. It returns false when the sentinel is
            // absent, and then nothing is posted.
            if (arrayList.remove(ProgressBarModel.getInstance())) {
                if (isSmoothScroll) {
                    recyclerView.post(getProgressDisplayRunnable(false, arrayList.size()));
                }
            }
        }
    }

    private ProgressBarDisplayRunnable getProgressDisplayRunnable(boolean isInserting, int position) {
        if (progressBarDisplayRunnable == null) {
            progressBarDisplayRunnable = new ProgressBarDisplayRunnable(this);
        }
        progressBarDisplayRunnable.setInsert(isInserting);
        progressBarDisplayRunnable.setPosition(position);
        return progressBarDisplayRunnable;
    }

    /**
     * The field is static, so one lazily created sentinel is shared by every instance of this
     * adapter.
     */
    private static class ProgressBarModel {
        private static BroadcastUser progressBarModel;

        public static BroadcastUser getInstance() {
            if (progressBarModel == null) {
                progressBarModel = new BroadcastUser(-1);
            }
            return progressBarModel;
        }
    }

    public class LoadMoreHolder extends RecyclerView.ViewHolder {
        public LoadMoreHolder(View v) {
            super(v);
        }
    }
}
