/*
 * Gson-mapped envelope of the profile answer, holding a status code, a message and a nested Data
 * with name, email, image and phone, made Parcelable at both levels so the whole object fits in an
 * Intent. writeToParcel writes statusCode, then message, then Data through writeParcelable, and
 * the Parcel constructor must read them back in that order. Data in turn writes its four strings
 * in a fixed order that its own constructor mirrors. There are getters only, so instances come
 * from Gson or from a parcel.
 */
package com.eltabex.model.agent_profile_response;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The agent's own profile (api/agent/getInfo), kept in Paper under "agent_data" and passed to the
 * profile editor as a Parcelable ("agentData").
 */
public class AgentProfileDetails implements Parcelable {
    /**
     * Primitive int, parcelled with writeInt and readInt; a missing key reads as 0.
     */
    @SerializedName("statusCode")
    private int statusCode;
    @SerializedName("message")
    private String message;
    @SerializedName("data")
    private Data data;

    public AgentProfileDetails() {
    }

    protected AgentProfileDetails(Parcel in) {
        statusCode = in.readInt();
        message = in.readString();
        // Passes Data's class loader so the nested CREATOR can be found; a null data written by
        // writeParcelable comes back as null.
        data = in.readParcelable(Data.class.getClassLoader());
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getMessage() {
        return message;
    }

    public Data getData() {
        return data;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(statusCode);
        dest.writeString(message);
        // flags are passed down so the nested object is written in the same context as its parent.
        dest.writeParcelable(data, flags);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AgentProfileDetails> CREATOR = new Creator<AgentProfileDetails>() {
        @Override
        public AgentProfileDetails createFromParcel(Parcel in) {
            return new AgentProfileDetails(in);
        }

        @Override
        public AgentProfileDetails[] newArray(int size) {
            return new AgentProfileDetails[size];
        }
    };

    /**
     * Profile fields proper; each is a nullable String, and writeString and readString keep null
     * as null.
     */
    public static class Data implements Parcelable {
        @SerializedName("full_name")
        private String fullName;
        @SerializedName("email")
        private String email;
        @SerializedName("user_image")
        private String userImage;
        @SerializedName("phone_number")
        private String phoneNumber;

        public Data() {
        }

        /**
         * Reads must follow writeToParcel's order (full name, email, image, phone); swapping two
         * lines would put values silently into the wrong fields.
         */
        protected Data(Parcel in) {
            fullName = in.readString();
            email = in.readString();
            userImage = in.readString();
            phoneNumber = in.readString();
        }

        public String getFullName() {
            return fullName;
        }

        public String getEmail() {
            return email;
        }

        public String getUserImage() {
            return userImage;
        }

        public String getPhoneNumber() {
            return phoneNumber;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(fullName);
            dest.writeString(email);
            dest.writeString(userImage);
            dest.writeString(phoneNumber);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<Data> CREATOR = new Creator<Data>() {
            @Override
            public Data createFromParcel(Parcel in) {
                return new Data(in);
            }

            @Override
            public Data[] newArray(int size) {
                return new Data[size];
            }
        };
    }
}
