/*
 * Mirrors the nesting of the details JSON (result, then geometry, then location), so the
 * coordinates are reached through getResult().getGeometry().getLocation().
 */
package com.example.yelomerchantappp.placeapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for a Google Places details answer: the place's address and where it is.
 */
public class PlaceDetails {

    @SerializedName("result")
    @Expose
    private Result result;
    @SerializedName("status")
    @Expose
    private String status;

    public Result getResult() {
        return result;
    }

    /**
     * Static nested classes, so Gson can build them without an enclosing PlaceDetails instance.
     */
    public static class Result {

        @SerializedName("formatted_address")
        @Expose
        private String formattedAddress;
        @SerializedName("geometry")
        @Expose
        private Geometry geometry;

        public String getFormattedAddress() {
            return formattedAddress;
        }

        public Geometry getGeometry() {
            return geometry;
        }
    }

    public static class Geometry {

        /**
         * Parsed straight into the Parcelable Location, so the same object can be put into a
         * result intent.
         */
        @SerializedName("location")
        @Expose
        private Location location;

        public Location getLocation() {
            return location;
        }
    }
}
