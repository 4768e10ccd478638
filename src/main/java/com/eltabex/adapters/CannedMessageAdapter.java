/*
 * Shows canned replies as title and message rows in a RecyclerView and narrows them by a text
 * query. The constructor makes the shown list the same instance as the full list. The Filter from
 * getFilter builds a new list of matches off the main thread, and publishResults swaps it in and
 * redraws. A tap on a row reports its position and its item from the list shown at that moment to
 * the Callback.
 */
package com.eltabex.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.eltabex.R;
import com.eltabex.model.CannedMessageResponse;
import com.eltabex.utils.Log;

import java.util.ArrayList;

public class CannedMessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable {

    private Context context;
    private ArrayList<CannedMessageResponse.Data> cannedList;
    /**
     * The rows actually on screen; getItemCount, binding and clicks all read this list, while
     * cannedList stays the source for every query.
     */
    private ArrayList<CannedMessageResponse.Data> mFilteredList;
    private CannedMessageAdapter.Callback callback;

    public CannedMessageAdapter(Context context, ArrayList<CannedMessageResponse.Data> cannedList,
                                CannedMessageAdapter.Callback callback) {
        this.context = context;
        this.cannedList = cannedList;
        // No copy is made: both fields start as the same list, and filtering only replaces this
        // reference, never changing either list's contents.
        mFilteredList = cannedList;
        this.callback = callback;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).
                inflate(R.layout.list_item_canned_messages, parent, false);
        return new CannedMessageAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        final CannedMessageAdapter.ViewHolder viewHolder = (CannedMessageAdapter.ViewHolder) holder;

        final CannedMessageResponse.Data data = mFilteredList.get(position);

        // The position is stored on the row view so the listener, created at bind time, reads the
        // index from the latest bind of that recycled view.
        viewHolder.llContainer.setTag(position);
        viewHolder.tvTitle.setText(data.getTitle());
        viewHolder.tvMessage.setText(data.getMessage());

        viewHolder.llContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = (Integer) v.getTag();
                // The item is looked up in the filtered list, so with query "tea" the position is
                // counted among matching rows only.
                callback.onClick(position, mFilteredList.get(position));
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list passed to the constructor gives zero rows instead of throwing.
        return mFilteredList == null ? 0 : mFilteredList.size();
    }

    public Filter getFilter() {
        return new Filter() {

            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {

                Log.v("performFiltering ","performFiltering start");
                // Lowercasing the query makes matching case-insensitive; for example, "HeL"
                // matches the title "hello there". A null query throws here.
                String charString = charSequence.toString().toLowerCase();
                ArrayList<CannedMessageResponse.Data> result;
                if (charString.isEmpty()) {
                    // An empty query hands back the original full list instance itself, which
                    // restores every row.
                    result = cannedList;
                } else {

                    ArrayList<CannedMessageResponse.Data> filteredList = new ArrayList<>();

                    // The matches keep the same order as in the full list.
                    for (CannedMessageResponse.Data string : cannedList) {

                        // The item text and the query are both lowercased; a null message or
                        // title throws here.
                        if (string.getMessage().toLowerCase().contains(charString) || string.getTitle().toLowerCase().contains(charString)) {
                            filteredList.add(string);
                        }
                    }

                    // Only the local result is set here on the filter's worker thread;
                    // publishResults assigns mFilteredList on the main thread.
                    result = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = result;
                Log.v("performFiltering ","performFiltering end");
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // The cast holds because performFiltering always stores an ArrayList of these
                // items in values.
                mFilteredList = (ArrayList<CannedMessageResponse.Data>) filterResults.values;
                // A full refresh is used because filtering can remove or restore rows at any
                // position.
                notifyDataSetChanged();
                Log.v("publishResults ","publishResults called");
            }
        };
    }

    public interface Callback {
        void onClick(int position, CannedMessageResponse.Data data);
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout llContainer;
        public TextView tvTitle, tvMessage;

        public ViewHolder(View view) {
            super(view);
            llContainer = (LinearLayout) view.findViewById(R.id.llContainer);
            tvTitle = (TextView) view.findViewById(R.id.tvTitle);
            tvMessage = (TextView) view.findViewById(R.id.tvMessage);
        }
    }

}
