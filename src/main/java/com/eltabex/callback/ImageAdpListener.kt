/*
 * Callback for image additions and deletions, where a deletion gives both its array and adapter
 * positions.
 */
package com.eltabex.callback

interface ImageAdpListener {
    fun onItemAdded(position: Int)
    fun onItemDeleted(arrPos: Int, adpPos: Int)
}
