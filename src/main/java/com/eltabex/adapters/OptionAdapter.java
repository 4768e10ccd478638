/*
 * Lists Bot names as checkboxes with at most one ticked. The choice is tracked by
 * selectedPosition, not on the Bot objects. setData swaps the list and resets the choice. A tap
 * records its adapter position, redraws so every row reflects it, and then passes the chosen Bot
 * to OptionSelectedCallback.
 */
package com.eltabex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.callback.OptionSelectedCallback;
import com.eltabex.model.get_all_bots.Bot;

import java.util.ArrayList;
import java.util.List;

/**
 * The bots to pick from, one checkbox row each; a tap makes its bot the only one chosen.
 */
public class OptionAdapter extends RecyclerView.Adapter<OptionAdapter.ViewHolder> {

    private final Context context;
    private final OptionSelectedCallback callback;
    private List<Bot> bots = new ArrayList<>();
    /**
     * -1 means nothing is chosen; no row matches it, so every row renders unticked.
     */
    private int selectedPosition = -1;

    public OptionAdapter(Context context, OptionSelectedCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void setData(List<Bot> bots) {
        this.bots = bots;
        // The choice is reset because the old index would point at an unrelated bot in the new
        // list.
        selectedPosition = -1;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.list_item_labels, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.cbLabel.setText(bots.get(position).getName());
        // The checked state is derived from the index on every bind, so a recycled row cannot keep
        // a stale tick.
        holder.cbLabel.setChecked(position == selectedPosition);
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as empty.
        return bots == null ? 0 : bots.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final CheckBox cbLabel;

        ViewHolder(View itemView) {
            super(itemView);
            cbLabel = itemView.findViewById(R.id.cbLabel);
            itemView.findViewById(R.id.channel_view).setVisibility(View.GONE);
            cbLabel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is read at tap time, so it refers to the list as it currently
                    // stands.
                    selectedPosition = getAdapterPosition();
                    notifyDataSetChanged();
                    callback.optionSelected(bots.get(selectedPosition));
                }
            });
        }
    }
}
