/*
 * Carries an analytics title and link that can be passed between Android components as a
 * Parcelable, with value equality on both fields.
 */
package com.eltabex.model

import android.os.Parcel
import android.os.Parcelable

data class AnalyticsDatum(var title  : String? = "", var link : String? = "") : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Fields are written as title then link, and createFromParcel must read them back in that
        // same order.
        parcel.writeString(title)
        parcel.writeString(link)
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AnalyticsDatum) return false
        return title == other.title && link == other.link

    }

    override fun hashCode(): Int {
        // A null title or link contributes 0 to the hash, so two all-null instances hash alike and
        // are equal.
        var result = title?.hashCode() ?: 0
        result = 31 * result + (link?.hashCode() ?: 0)
        return result
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static Java field, which is where Android looks when it
         * rebuilds the object from a parcel.
         */
        @JvmField
        val CREATOR = Creator()
    }

    class Creator : Parcelable.Creator<AnalyticsDatum> {
        override fun createFromParcel(parcel: Parcel): AnalyticsDatum {
            return AnalyticsDatum(parcel.readString(), parcel.readString())
        }

        override fun newArray(size: Int): Array<AnalyticsDatum?> {
            return arrayOfNulls(size)
        }
    }
}
