/*
 * Binds a mixed list of Conversation rows and ProgressBarItem footers, picking each row's layout
 * from the element's class. The caller owns the list, adds or removes the footer and the
 * conversations, and notifies the adapter; here the list is only read. A conversation row shows
 * its label, last message, formatted time and unread badge. A tap reports the row's position and
 * its Conversation through Callback.
 */
package com.eltabex.adapters;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.model.Conversation;
import com.eltabex.utils.DateUtils;

import java.util.ArrayList;

/**
 * Rows of a chat list: one per Conversation (label, last message, time, unread count) and the
 * paging footer, a ProgressBarItem, at the end while the next page loads.
 */
public class ConversationChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * These view types come from getItemViewType, which treats any element that is not a
     * ProgressBarItem as a conversation.
     */
    private static final int TYPE_CONVERSATION = 0;
    private static final int TYPE_PROGRESS = 1;

    private final ArrayList<Object> conversationList;
    private final Activity activity;
    private final Callback callback;

    public ConversationChatAdapter(ArrayList<Object> conversationList, Activity activity, Callback callback, RecyclerView recyclerView) {
        this.conversationList = conversationList;
        // The activity serves as the context for formatting times.
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public int getItemViewType(int position) {
        return conversationList.get(position) instanceof ProgressBarItem ? TYPE_PROGRESS : TYPE_CONVERSATION;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_PROGRESS) {
            // The footer needs no binding, so an anonymous holder over the loading layout is
            // enough.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.layout_loaddata, parent, false)) {
            };
        }
        return new ViewHolder(inflater.inflate(R.layout.item_conversation, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Footer holders are skipped here, because the Conversation cast below would fail on them.
        if (!(holder instanceof ViewHolder)) {
            return;
        }
        ViewHolder viewHolder = (ViewHolder) holder;
        Conversation conversation = (Conversation) conversationList.get(position);
        viewHolder.tvLabel.setText(conversation.getLabel());
        viewHolder.tvMessage.setText(conversation.getMessage());
        // A null or empty time shows as blank and is never passed to DateUtils.
        viewHolder.tvTime.setText(TextUtils.isEmpty(conversation.getDateTime()) ? ""
                : DateUtils.getInstance().getTimeToDisplay(activity, conversation.getDateTime()));
        // Null and 0 both hide the badge, and 3 shows "3". Visibility is set in both branches
        // because a recycled holder may still show an earlier badge.
        Integer unread = conversation.getUnreadCount();
        if (unread != null && unread > 0) {
            viewHolder.tvUnread.setVisibility(View.VISIBLE);
            viewHolder.tvUnread.setText(String.valueOf(unread));
        } else {
            viewHolder.tvUnread.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        return conversationList.size();
    }

    public interface Callback {
        void onClick(int position, Conversation conversation);
    }

    /**
     * The paging footer; the list holds at most one.
     */
    public static class ProgressBarItem {
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tvLabel, tvMessage, tvTime, tvUnread;

        ViewHolder(View itemView) {
            super(itemView);
            tvLabel = itemView.findViewById(R.id.tvLabel);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            tvTime = itemView.findViewById(R.id.tvTime);
            tvUnread = itemView.findViewById(R.id.tvUnread);
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time, so inserts or removals made since binding
                    // still map to the right element. NO_POSITION means the row is being removed
                    // or is not laid out yet. The instanceof check stops an element that is no
                    // longer a Conversation from reaching the callback.
                    int position = getAdapterPosition();
                    if (position != RecyclerView.NO_POSITION && conversationList.get(position) instanceof Conversation) {
                        callback.onClick(position, (Conversation) conversationList.get(position));
                    }
                }
            });
        }
    }
}
