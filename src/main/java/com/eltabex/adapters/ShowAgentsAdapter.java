/*
 * Displays agents' full names in the shared labels row layout, showing its text view and hiding
 * its checkbox. The list is held by reference, and setData swaps it and redraws. The rows have no
 * click handling.
 */
package com.eltabex.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.model.GetAgentsResponse;

import java.util.ArrayList;

/**
 * Agent names, one row each; the list shown is replaced through setData.
 */
public class ShowAgentsAdapter extends RecyclerView.Adapter<ShowAgentsAdapter.ViewHolder> {

    /**
     * Not copied, so changes the caller makes show only after a notify call.
     */
    private ArrayList<GetAgentsResponse.Agents> agents;

    public ShowAgentsAdapter(ArrayList<GetAgentsResponse.Agents> agents) {
        this.agents = agents;
    }

    public void setData(ArrayList<GetAgentsResponse.Agents> agents) {
        this.agents = agents;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_labels, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // The rows are display-only, so binding sets just the name.
        holder.channelView.setText(agents.get(position).getFullName());
    }

    @Override
    public int getItemCount() {
        return agents.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView channelView;

        ViewHolder(View itemView) {
            super(itemView);
            // Hides the checkbox that the shared layout carries, leaving the row as plain text in
            // channel_view.
            itemView.findViewById(R.id.cbLabel).setVisibility(View.GONE);
            channelView = itemView.findViewById(R.id.channel_view);
        }
    }
}
