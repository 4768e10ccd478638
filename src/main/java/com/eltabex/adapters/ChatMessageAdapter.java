/*
 * Shows one channel's messages as chat bubbles, from a list of JSON objects that the caller owns
 * and fills. The adapter only reads that list, so the caller must notify it after any change. Each
 * bind compares the message's user_id with the id given at construction to pick the bubble side
 * and sender line. It then builds the text as HTML, with any file link added, and formats the time
 * through DateUtils.
 */
package com.eltabex.adapters;

import android.text.Html;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.utils.DateUtils;

import org.json.JSONObject;

import java.util.ArrayList;

/**
 * Messages of one channel, oldest first, each the JSON object the server sent (history) or Faye
 * delivered. The agent's own messages sit on the right, everyone else's on the left with the
 * sender's name; a message that carries a file shows its link under the text.
 */
public class ChatMessageAdapter extends RecyclerView.Adapter<ChatMessageAdapter.ViewHolder> {

    /**
     * Held by reference, so each adapter position is simply this list's index.
     */
    private final ArrayList<JSONObject> messages;
    private final long myUserId;

    public ChatMessageAdapter(ArrayList<JSONObject> messages, long myUserId) {
        this.messages = messages;
        this.myUserId = myUserId;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_message, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        JSONObject message = messages.get(position);
        // optLong returns 0 when user_id is absent, so such a message counts as the agent's own
        // only when myUserId is also 0.
        boolean mine = message.optLong("user_id") == myUserId;
        holder.llBubble.setGravity(mine ? Gravity.END : Gravity.START);
        // The name is set even when hidden, so a recycled row never keeps another sender's name.
        holder.tvSender.setVisibility(mine ? View.GONE : View.VISIBLE);
        holder.tvSender.setText(message.optString("full_name"));
        String text = message.optString("message");
        String url = message.optString("url");
        // The text is parsed as HTML, so tags inside a message render. With text "Hi" and url "f"
        // the source becomes "Hi<br>f", which puts the link on its own line, and an empty url
        // leaves just the text.
        holder.tvMessage.setText(Html.fromHtml(TextUtils.isEmpty(url) ? text : text + "<br>" + url));
        holder.tvTime.setText(DateUtils.getInstance().getTimeToDisplay(holder.itemView.getContext(), message.optString("date_time")));
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout llBubble;
        private final TextView tvSender, tvMessage, tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            llBubble = itemView.findViewById(R.id.llBubble);
            tvSender = itemView.findViewById(R.id.tvSender);
            tvMessage = itemView.findViewById(R.id.tvMessage);
            // Lets links in the parsed HTML respond to taps instead of rendering as inert text.
            tvMessage.setMovementMethod(LinkMovementMethod.getInstance());
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}
