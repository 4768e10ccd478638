/*
 * Holds one time slot as Gson reads it from JSON: its date string, a booked flag, the booking
 * count and a per-slot order limit, each with a plain getter and setter and no checks between
 * them.
 */
package com.example.yelomerchantappp.home.model.timeSlotData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Slot  {

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("is_booked")
    @Expose
    private int isBooked;

    /**
     * Typed as Object so the limit can come as any JSON type or as null. A JSON number arrives as
     * a Double, so 5 reads back as 5.0.
     */
    @SerializedName("maximum_order_per_slot")
    @Expose
    private Object maximumOrderPerSlot;


    @SerializedName("booking_count")
    @Expose
    private int bookingCount;

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public int getIsBooked() {
        return isBooked;
    }

    public void setIsBooked(int isBooked) {
        this.isBooked = isBooked;
    }

    public Object getMaximumOrderPerSlot() {
        return maximumOrderPerSlot;
    }

    public void setMaximumOrderPerSlot(Object maximumOrderPerSlot) {
        this.maximumOrderPerSlot = maximumOrderPerSlot;
    }

    public int getBookingCount() {
        return bookingCount;
    }

    public void setBookingCount(int bookingCount) {
        this.bookingCount = bookingCount;
    }

}
