/*
 * Binds a list of Slot objects to rows that show each slot's time as hours and minutes. A tapped
 * row passes its Slot to a TimeSlotClickListner. The list is held by reference, and a null list
 * counts as zero items.
 */
package com.example.yelomerchantappp.home.Dialog;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.example.yelomerchantappp.R;
import com.example.yelomerchantappp.Utils.DateUtil;
import com.example.yelomerchantappp.home.callback.TimeSlotClickListner;
import com.example.yelomerchantappp.home.model.timeSlotData.Slot;

import java.util.ArrayList;

public class TimeSlotAdapter extends RecyclerView.Adapter {

    private ArrayList<Slot> arrayList;
    private TimeSlotClickListner listner;

    public TimeSlotAdapter(ArrayList<Slot> arrayList, TimeSlotClickListner listner) {
        this.arrayList = arrayList;
        this.listner = listner;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        return new MyTimeSlotViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_time_slot, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, int position) {

        // The index comes from the holder rather than from the position argument, and it is then
        // used to pick the slot from the shared list.
        final int actualPosition = holder.getAdapterPosition();
         final Slot slot = arrayList.get(actualPosition);
        // The slot's date string is parsed with a UTC timestamp pattern that ends in a literal Z,
        // and is reformatted as "HH:mm" for display.
        final String dispalyTime = DateUtil.displayDateTime(slot.getDate(), "yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", "HH:mm");
        MyTimeSlotViewHolder viewHolder = ((MyTimeSlotViewHolder) holder);
        viewHolder.tvTimeSlot.setText(dispalyTime);
        // The click handler captures the slot bound in this call, so a recycled row reports the
        // slot it was bound to most recently.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener, taps do nothing.
                if (listner != null)
                    listner.onTimeSlotClicked(slot);
            }
        });
    }

    @Override
    public int getItemCount() {
        return arrayList != null ? arrayList.size() : 0;
    }

    private class MyTimeSlotViewHolder extends RecyclerView.ViewHolder {

        private TextView tvTimeSlot;


        public MyTimeSlotViewHolder(@NonNull View itemView) {
            super(itemView);
            tvTimeSlot = itemView.findViewById(R.id.tvTimeSlot);

        }
    }
}
