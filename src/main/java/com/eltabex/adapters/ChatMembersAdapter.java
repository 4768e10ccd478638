/*
 * Lists chat members as a "name (app name)" title with an optional phone line. The list starts
 * empty and is replaced as a whole by setMembersData, which redraws every row.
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
import com.eltabex.databinding.LayoutMembersItemDetailsBinding;
import com.eltabex.model.ChatMembersModel;

import java.util.ArrayList;

public class ChatMembersAdapter extends RecyclerView.Adapter<ChatMembersAdapter.ViewHolder> {

    private static final String TAG = "ChatMembersAdapter";
    private Context context;
    /**
     * Starts empty so the adapter shows zero rows before any data is set.
     */
    private ArrayList<ChatMembersModel.Datum> data = new ArrayList<>();

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.layout_members_item_details,
                parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // For full name "Admin" and app name "Web" the title reads "Admin (Web)".
        holder.detailsBinding.tvTitle.setText(data.get(position).getFullName() + " (" + data.get(position).getAppName() + ")");
        // Visibility is reset on each bind because a recycled row may still be GONE from a member
        // without a phone number.
        holder.detailsBinding.tvStatus.setVisibility(View.VISIBLE);
        // TextUtils.isEmpty treats both null and "" as no phone, hiding the line.
        if (!TextUtils.isEmpty(data.get(position).getPhoneNumber()))
            holder.detailsBinding.tvStatus.setText(data.get(position).getPhoneNumber());
        else
            holder.detailsBinding.tvStatus.setVisibility(View.GONE);
    }

    @Override
    public int getItemCount() {
        // setMembersData may store null, so this guard gives zero rows in that case.
        return data == null ? 0 : data.size();
    }

    /**
     * Keeps the caller's list reference rather than a copy, then redraws all rows.
     */
    public void setMembersData(ArrayList<ChatMembersModel.Datum> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private LayoutMembersItemDetailsBinding detailsBinding;

        public ViewHolder(View itemView) {
            super(itemView);
            // Attaches the generated binding to the inflated row so its views are reached by
            // field.
            detailsBinding = DataBindingUtil.bind(itemView);
        }
    }
}
