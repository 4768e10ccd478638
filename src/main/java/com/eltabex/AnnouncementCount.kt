package com.eltabex

/**
 * Callback that receives the unread announcements count as a plain Int.
 */
interface AnnouncementCount {
    //Interface for Unread Announctments Count
    fun unreadAnnouncementsCount(count : Int)
}
