/*
 * Callback for a click at a list position and a separate done action.
 */
package com.eltabex.callback

interface OnClickListener {

    fun onViewClicked(position: Int)
    fun onDoneClick()
}
