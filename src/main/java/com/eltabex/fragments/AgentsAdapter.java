/*
 * Shows agents as a list of checkboxes and keeps a list of Filter entries in step with the user's
 * ticks. Both lists arrive through the constructor and are kept by reference, so taps edit the
 * caller's Filter list directly, while setData swaps only the agent list.
 */
package com.eltabex.fragments;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.model.AgentListModel;
import com.eltabex.model.Filter;

import java.util.ArrayList;

public class AgentsAdapter extends RecyclerView.Adapter<AgentsAdapter.ViewHolder> {

    /**
     * Replaced by the caller's list in the constructor; it holds a Filter for each agent the user
     * has ticked.
     */
    public ArrayList<Filter> list = new ArrayList<>();
    public ArrayList<AgentListModel> agentListModels = new ArrayList<>();

    public AgentsAdapter(ArrayList<Filter> list, ArrayList<AgentListModel> agentListModels) {
        this.list = list;
        this.agentListModels = agentListModels;

    }

    /**
     * The Filter list is left as is, so entries for agents missing from the new data remain in it.
     */
    public void setData(ArrayList<AgentListModel> data) {
        agentListModels = data;
        notifyDataSetChanged();
    }


    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View view = layoutInflater.inflate(R.layout.list_item_labels, parent, false);
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.cbLabel.setText(agentListModels.get(position).getName());
        // Set on every bind so a recycled row never keeps the previous agent's tick; the isPressed
        // check below stops this call from changing the Filter list.
        holder.cbLabel.setChecked(agentListModels.get(position).getBoolean());
    }

    @Override
    public int getItemCount() {
        return agentListModels.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private CheckBox cbLabel;

        private TextView channel_view;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            cbLabel = (CheckBox) itemView.findViewById(R.id.cbLabel);

            channel_view = (TextView) itemView.findViewById(R.id.channel_view);

            cbLabel.setVisibility(View.VISIBLE);
            channel_view.setVisibility(View.GONE);

            cbLabel.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    // Only react to user taps, not to programmatic changes during binding
                    if (buttonView.isPressed()) {
                        agentListModels.get(getAdapterPosition()).setBoolean(isChecked);

                        // Toggle by equality: indexOf uses Filter.equals, so an equal entry is
                        // removed and otherwise a new one is added; e.g. ticking agent 7 adds
                        // Filter(7), and unticking it removes that entry.
                        int index = list.indexOf(new Filter(agentListModels.get(getAdapterPosition()).getUserId()));
                        if (index > -1) {
                            list.remove(index);
                        } else {
                            list.add(new Filter(agentListModels.get(getAdapterPosition()).getUserId()));
                        }
                    }
                }
            });
        }
    }
}
