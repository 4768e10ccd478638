/*
 * Holds the request data for attaching tags to a channel: an access token, a channel id, a tag
 * list and an optional language.
 */
package com.eltabex.model

import com.eltabex.model.LoginResponse.Tag

data class  TagsToChannel (var access_token: String,
                           var channel_id: Int,
                           var tagIds: ArrayList<Tag>,
                            var lang:String? = null) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TagsToChannel) return false
        // The tag lists are compared element by element in order, using Tag's own equality, so the
        // same tags in a different order are not equal.
        return access_token == other.access_token && channel_id == other.channel_id && tagIds == other.tagIds && lang == other.lang
    }

    override fun hashCode(): Int {
        var result = access_token.hashCode()
        result = 31 * result + channel_id
        result = 31 * result + tagIds.hashCode()
        // A null language adds 0 to the hash, matching the null-safe comparison in equals.
        result = 31 * result + (lang?.hashCode() ?: 0)
        return result
    }
}
