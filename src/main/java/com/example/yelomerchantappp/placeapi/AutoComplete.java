package com.example.yelomerchantappp.placeapi;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Gson model for a Google Places autocomplete answer: the places matching the typed text.
 */
public class AutoComplete {

    /**
     * Gson leaves this null when the answer has no predictions field; PlaceAdapter counts a null
     * list as zero rows.
     */
    @SerializedName("predictions")
    @Expose
    private List<Prediction> predictions = null;
    @SerializedName("status")
    @Expose
    private String status;

    public List<Prediction> getPredictions() {
        return predictions;
    }

    /**
     * One matching place: its full description and the id its details are asked for by.
     */
    public static class Prediction {

        @SerializedName("description")
        @Expose
        private String description;
        /**
         * The id that apiHitToGetPlaceDetails sends back as place_id.
         */
        @SerializedName("place_id")
        @Expose
        private String placeId;

        public String getDescription() {
            return description;
        }

        public String getPlaceId() {
            return placeId;
        }
    }
}
