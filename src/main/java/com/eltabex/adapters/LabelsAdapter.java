/*
 * Shows Filter rows as checkboxes and can add a trailing row that asks LabelInterface for more
 * results. setData replaces the list and counts the rows flagged as server results against the
 * total to decide whether that trailing row exists. A position at or past the list size is the
 * trailing row. A tap clears all rows, checks the tapped one, redraws, and reports the Filter and
 * its position.
 */
package com.eltabex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.model.Filter;

import java.util.ArrayList;

/**
 * Channels of the chat filter, one checkbox row each, single choice. While searching, a "show
 * more" row follows the results as long as the server holds more channels than are shown.
 */
public class LabelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_LABEL = 0;
    private static final int TYPE_LOAD_MORE = 1;

    /**
     * setData replaces this list, and the holders read it at tap time, so they always act on the
     * current list.
     */
    private ArrayList<Filter> labels;
    private final LabelInterface labelInterface;
    /**
     * Stays false until setData decides otherwise, so the constructor's list shows no trailing
     * row.
     */
    private boolean showLoadMore;

    public LabelsAdapter(ArrayList<Filter> labels, LabelInterface labelInterface) {
        this.labels = labels;
        this.labelInterface = labelInterface;
    }

    /**
     * Server results are the rows marked as server ones; fewer of them than totalCount means more
     * pages remain.
     */
    public void setData(ArrayList<Filter> labels, boolean isSearch, Integer totalCount) {
        this.labels = labels;
        // Only server rows are counted, so local rows mixed into the list do not hide the trailing
        // row. With 20 server rows and a totalCount of 45, 20 < 45 shows the row, and at 45 of 45
        // it goes. Outside search, or when there is no total, it never shows.
        int serverCount = 0;
        for (Filter filter : labels) {
            if (filter.isServer()) {
                serverCount++;
            }
        }
        showLoadMore = isSearch && totalCount != null && serverCount < totalCount;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // An index past the label list can only be the single trailing row that getItemCount adds.
        return position < labels.size() ? TYPE_LABEL : TYPE_LOAD_MORE;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_LOAD_MORE) {
            View view = inflater.inflate(R.layout.layout_loadmore, parent, false);
            // The listener is set at creation, because the trailing row carries no data tied to
            // its position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    labelInterface.onLoadMoreClick();
                }
            });
            return new RecyclerView.ViewHolder(view) {
            };
        }
        return new LabelHolder(inflater.inflate(R.layout.list_item_labels, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The trailing row's holder is not a LabelHolder and needs no binding.
        if (holder instanceof LabelHolder) {
            ((LabelHolder) holder).cbLabel.setText(labels.get(position).getName());
            ((LabelHolder) holder).cbLabel.setChecked(labels.get(position).isChecked());
        }
    }

    @Override
    public int getItemCount() {
        return labels.size() + (showLoadMore ? 1 : 0);
    }

    public interface LabelInterface {
        void removeCustomFilter();

        void onLoadMoreClick();

        void onSingleItemClick(Filter customFilter, int position);
    }

    class LabelHolder extends RecyclerView.ViewHolder {
        private final CheckBox cbLabel;

        LabelHolder(View itemView) {
            super(itemView);
            cbLabel = itemView.findViewById(R.id.cbLabel);
            // The shared row layout's channel view is hidden, so only the checkbox is used.
            itemView.findViewById(R.id.channel_view).setVisibility(View.GONE);
            cbLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int position = getAdapterPosition();
                    if (position == RecyclerView.NO_POSITION) {
                        return;
                    }
                    // The CheckBox toggles itself on click, and the redraw after this loop resets
                    // it to the model state. Tapping the checked row therefore leaves it checked.
                    for (Filter filter : labels) {
                        filter.setChecked(false);
                    }
                    labels.get(position).setChecked(true);
                    notifyDataSetChanged();
                    labelInterface.onSingleItemClick(labels.get(position), position);
                }
            });
        }
    }
}
