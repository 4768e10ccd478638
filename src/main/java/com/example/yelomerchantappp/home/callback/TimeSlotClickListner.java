package com.example.yelomerchantappp.home.callback;

import com.example.yelomerchantappp.home.model.timeSlotData.Slot;

/**
 * Callback for a tap on a time slot row.
 */
public interface TimeSlotClickListner {

    /**
     * Receives one Slot from TimeSlot's list, as tapped.
     */
    void onTimeSlotClicked(Slot slot);
}
