/*
 * Gson-mapped journey step that is Parcelable, so lists of it can be written with writeTypedList
 * and rebuilt with createTypedArrayList, as Datum does. The three strings are written and read in
 * the same order: title, description, creation time.
 */
package com.eltabex.model.user_details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One step of a channel's journey (what happened, when).
 */
public class CJourney implements Parcelable {
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    private String description;
    /**
     * Server text, not parsed into a date here.
     */
    @SerializedName("created_at")
    private String createdAt;

    public CJourney() {
    }

    protected CJourney(Parcel in) {
        title = in.readString();
        description = in.readString();
        createdAt = in.readString();
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(title);
        dest.writeString(description);
        dest.writeString(createdAt);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Datum's createTypedArrayList uses this to rebuild each step.
     */
    public static final Creator<CJourney> CREATOR = new Creator<CJourney>() {
        @Override
        public CJourney createFromParcel(Parcel in) {
            return new CJourney(in);
        }

        @Override
        public CJourney[] newArray(int size) {
            return new CJourney[size];
        }
    };
}
