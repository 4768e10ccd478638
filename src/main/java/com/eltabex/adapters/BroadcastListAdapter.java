/*
 * Lists past broadcasts, one card per BroadCastObjectModel. Each card shows the sender, date,
 * title, message, an optional fallback text and the delivery type. showPaginationProgressBar
 * appends or removes a shared sentinel model whose channel id is -1, and getItemViewType turns
 * that sentinel into a loading row that is never bound. setData replaces the list reference, and
 * taps report the adapter position to OnItemClickListener. The context captured in
 * onCreateViewHolder supplies every localized label during binding.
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
import com.eltabex.databinding.LayoutBroadcastItemHistoryBinding;
import com.eltabex.langs.Restring;
import com.eltabex.model.BroadCastObjectModel;
import com.eltabex.utils.DateUtils;
import com.eltabex.utils.ProgressBarDisplayRunnable;
import com.eltabex.utils.Utils;

import java.util.ArrayList;

public class BroadcastListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setData replaces this reference. Pagination then adds to or removes from the caller's own
     * list, so that list is mutated.
     */
    private ArrayList<BroadCastObjectModel> arrayList = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private RecyclerView recyclerView;
    private ProgressBarDisplayRunnable progressBarDisplayRunnable;
    private static final String TAG = "BroadcastListAdapter";
    private static final int VIEW_TYPE = 1;
    private static final int VIEW_TYPE_LOADING = 2;

    /**
     * Input timestamps are UTC, with milliseconds and literal T and Z markers. Output is an
     * abbreviated month, day, year and 12-hour time with an AM/PM marker.
     */
    private String STANDARD_DATE_FORMAT_TZ = "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'";
    private String OUTPUT_FORMAT = "MMM dd, yyyy, hh:mm aa";

    private Context context;

    public BroadcastListAdapter(RecyclerView recyclerView, OnItemClickListener onItemClickListener) {
        this.recyclerView = recyclerView;
        this.onItemClickListener = onItemClickListener;
    }

    public void setData(ArrayList<BroadCastObjectModel> arrayList) {
        this.arrayList = arrayList;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LayoutBroadcastItemHistoryBinding historyBinding;

        public ViewHolder(View v) {
            super(v);
            historyBinding = DataBindingUtil.bind(v);

            // The listener is attached once per holder and reads the position only at tap time, so
            // a recycled holder reports its current row. While the holder is unbound, that
            // position is NO_POSITION (-1).
            historyBinding.relative.setOnClickListener(new View.OnClickListener() {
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
        View view = LayoutInflater.from(context).inflate(R.layout.layout_broadcast_item_history, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof ViewHolder) {
            // Each bind sets both the values and every label and visibility. Holders are recycled,
            // so any view left unset would keep the state of another row.
            BroadCastObjectModel model = arrayList.get(position);
            ((ViewHolder) holder).historyBinding.textViewFromValue.setText(model.getFullName());
            // createdAt is reformatted from the input pattern to the output pattern through
            // DateUtils.
            String date = DateUtils.getInstance().convertToLocal(model.getCreatedAt(), STANDARD_DATE_FORMAT_TZ, OUTPUT_FORMAT);
            ((ViewHolder) holder).historyBinding.textViewDateValue.setText(date);
            ((ViewHolder) holder).historyBinding.textViewTitleValue.setText(model.getBroadcastTitle());
            // The message text is passed to Utils.setColor together with its view, rather than
            // being set on the view directly.
            Utils.setColor(context, ((ViewHolder) holder).historyBinding.textViewMsgValue, model.getMessage());
            // A null or empty fallback text hides the whole fallback row, not just its value.
            if (!TextUtils.isEmpty(model.getFallbackText())) {
                ((ViewHolder) holder).historyBinding.textViewFallbackValue.setText(model.getFallbackText());
                ((ViewHolder) holder).historyBinding.rlFallback.setVisibility(View.VISIBLE);
            } else {
                ((ViewHolder) holder).historyBinding.rlFallback.setVisibility(View.GONE);
            }

            if (!TextUtils.isEmpty(model.getBroadcastType())) {
                ((ViewHolder) holder).historyBinding.layoutType.setVisibility(View.VISIBLE);
                // Only "email", in any letter case, gets the email label. Any other non-empty type
                // is shown as in-app.
                if (model.getBroadcastType().equalsIgnoreCase("email")) {
                    ((ViewHolder) holder).historyBinding.textViewTypeValue.setText(Restring.getString(context, R.string.email));
                } else {
                    ((ViewHolder) holder).historyBinding.textViewTypeValue.setText(Restring.getString(context, R.string.hippo_in_app));
                }
            } else {
                ((ViewHolder) holder).historyBinding.layoutType.setVisibility(View.GONE);
            }
            ((ViewHolder) holder).historyBinding.textViewFrom.setText(Restring.getString(context, R.string.hippo_sender_name));
            ((ViewHolder) holder).historyBinding.textViewDate.setText(Restring.getString(context, R.string.hippo_date));
            ((ViewHolder) holder).historyBinding.textViewTitle.setText(Restring.getString(context, R.string.hippo_title));
            ((ViewHolder) holder).historyBinding.textViewFallback.setText(Restring.getString(context, R.string.hippo_fallback_name));
            ((ViewHolder) holder).historyBinding.textViewMsg.setText(Restring.getString(context, R.string.hippo_message));
            ((ViewHolder) holder).historyBinding.textViewType.setText(Restring.getString(context, R.string.hippo_broadcast_type));
        }
    }

    @Override
    public int getItemCount() {
        return arrayList == null ? 0 : arrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        try {
            // A null channel id throws inside the try, and that row is then treated as a normal
            // card. Only the -1 sentinel gets the loading layout.
            if (arrayList.get(position).getChannelId().equals(-1)) {
                return VIEW_TYPE_LOADING;
            }
        } catch (Exception e) {
        }
        return VIEW_TYPE;

    }

    public void showPaginationProgressBar(boolean shouldShow, boolean isSmoothScroll) {
        if (arrayList == null || arrayList.size() == 0)
            return;
        // Checking the last row keeps the sentinel from being appended twice. For example, calling
        // this twice on a 20-row list still gives 21 rows.
        boolean isLoading = arrayList.get(arrayList.size() - 1).getChannelId() != null
                && arrayList.get(arrayList.size() - 1).getChannelId() == -1;
        if (shouldShow) {
            if (!isLoading) {
                arrayList.add(ProgressBarModel.getInstance());
                if (isSmoothScroll) {
                    // The position passed is the size after the append, for example 21 for a list
                    // that had 20 rows. One runnable instance is shared, so posting again before
                    // it runs overwrites its insert flag and position.
                    recyclerView.post(getProgressDisplayRunnable(true, arrayList.size()));
                }
            }
        } else {
            // remove(Object) finds the sentinel with equals. It returns false when the sentinel is
            // absent, and then no runnable is posted.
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
     * The field is static, so one lazily created sentinel with channel id -1 is shared by every
     * instance of this adapter.
     */
    private static class ProgressBarModel {
        private static BroadCastObjectModel progressBarModel;

        public static BroadCastObjectModel getInstance() {
            if (progressBarModel == null) {
                progressBarModel = new BroadCastObjectModel(-1);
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
