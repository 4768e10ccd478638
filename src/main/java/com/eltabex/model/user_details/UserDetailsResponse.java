/*
 * Gson-mapped envelope of a status code and a list of Datum records, Parcelable so the whole
 * answer can be put in an Intent. The int is written first, then the typed list, and the Parcel
 * constructor reads them back in that order.
 */
package com.eltabex.model.user_details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A chat visitor's details, passed to the info pages as a Parcelable ("userDetails").
 */
public class UserDetailsResponse implements Parcelable {
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("data")
    private ArrayList<Datum> data;

    public UserDetailsResponse() {
    }

    protected UserDetailsResponse(Parcel in) {
        statusCode = in.readInt();
        // Rebuilds each Datum, and within it each CJourney, through their CREATORs; a null list
        // stays null.
        data = in.createTypedArrayList(Datum.CREATOR);
    }

    public int getStatusCode() {
        return statusCode;
    }

    public ArrayList<Datum> getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeTypedList(data);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<UserDetailsResponse> CREATOR = new Creator<UserDetailsResponse>() {
        @Override
        public UserDetailsResponse createFromParcel(Parcel in) {
            return new UserDetailsResponse(in);
        }

        @Override
        public UserDetailsResponse[] newArray(int size) {
            return new UserDetailsResponse[size];
        }
    };
}
