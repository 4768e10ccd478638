package com.example.yelomerchantappp.home.model.timeSlotData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a store's time slots of one day.
 */
public class TimeSlot {

    /**
     * Null, not empty, when the answer has no slots key.
     */
    @SerializedName("slots")
    @Expose
    private List<Slot> slots = null;

    public List<Slot> getSlots() {
        return slots;
    }
}
