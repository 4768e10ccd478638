/*
 * Gson-mapped visitor record that is Parcelable and nests a typed list of CJourney steps.
 * writeToParcel writes five strings and then the journey list, and the Parcel constructor reads
 * them back in the same order; changing one side alone shifts every later value.
 * UserDetailsResponse carries lists of this type the same way.
 */
package com.eltabex.model.user_details;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * A chat visitor: who it is, its first and last visit and its journey through the channel.
 */
public class Datum implements Parcelable {
    @SerializedName("full_name")
    private String fullName;
    @SerializedName("email")
    private String email;
    @SerializedName("phone_number")
    private String phoneNumber;
    /**
     * First and last seen are kept as raw server text.
     */
    @SerializedName("first_seen")
    private String firstSeen;
    @SerializedName("last_seen")
    private String lastSeen;
    @SerializedName("channel_journey")
    private ArrayList<CJourney> channelJourney;

    public Datum() {
    }

    protected Datum(Parcel in) {
        fullName = in.readString();
        email = in.readString();
        phoneNumber = in.readString();
        firstSeen = in.readString();
        lastSeen = in.readString();
        // createTypedArrayList returns null when a null list was written, so a missing journey
        // stays null across the parcel.
        channelJourney = in.createTypedArrayList(CJourney.CREATOR);
    }

    public String getFullName() {
        return fullName;
    }

    public String getEmail() {
        return email;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getFirstSeen() {
        return firstSeen;
    }

    public String getLastSeen() {
        return lastSeen;
    }

    public ArrayList<CJourney> getChannelJourney() {
        return channelJourney;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(fullName);
        dest.writeString(email);
        dest.writeString(phoneNumber);
        dest.writeString(firstSeen);
        dest.writeString(lastSeen);
        // Writes the list length and then each step through CJourney.writeToParcel; a null list is
        // written as a marker that reads back as null.
        dest.writeTypedList(channelJourney);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<Datum> CREATOR = new Creator<Datum>() {
        @Override
        public Datum createFromParcel(Parcel in) {
            return new Datum(in);
        }

        @Override
        public Datum[] newArray(int size) {
            return new Datum[size];
        }
    };
}
