/*
 * Holds a follower's id and optional name, defaulting to empty, as a Parcelable object whose
 * parcel code @Parcelize generates.
 */
package com.eltabex.model.get_deal_info

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class FollowerDatum(
    var name: String? = "",
    var followerId: Int
) : Parcelable
