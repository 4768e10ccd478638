/*
 * Gson-mapped channel tag that also implements Parcelable, so it can travel in an Intent or
 * Bundle. The Parcel constructor must read the fields in exactly the order writeToParcel writes
 * them: id, name, then colour.
 */
package com.eltabex.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * A tag on a channel, passed to the channel info screen as a Parcelable list ("tag_data").
 */
public class TagData implements Parcelable {
    /**
     * Boxed Integer; writeValue and readValue carry a null id through the parcel, which writeInt
     * could not.
     */
    @SerializedName("tag_id")
    private Integer tagId;
    @SerializedName("tag_name")
    private String tagName;
    @SerializedName("color_code")
    private String colorCode;

    public TagData() {
    }

    protected TagData(Parcel in) {
        tagId = (Integer) in.readValue(Integer.class.getClassLoader());
        tagName = in.readString();
        colorCode = in.readString();
    }

    public Integer getTagId() {
        return tagId;
    }

    public String getTagName() {
        return tagName;
    }

    public String getColorCode() {
        return colorCode;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeValue(tagId);
        dest.writeString(tagName);
        dest.writeString(colorCode);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable: Android calls it to rebuild single instances and typed arrays when
     * unparcelling.
     */
    public static final Creator<TagData> CREATOR = new Creator<TagData>() {
        @Override
        public TagData createFromParcel(Parcel in) {
            return new TagData(in);
        }

        @Override
        public TagData[] newArray(int size) {
            return new TagData[size];
        }
    };
}
