/*
 * Callback that receives a single chat assignment value as a string.
 */
package com.eltabex

interface HippoAssignmentListener {
    fun onChatAssign(assignChat: String)
}
