/*
 * Click callback that carries the item position with its title and url.
 */
package com.eltabex.callback

interface OnAnayticsListener {

    fun onClick(pos: Int, title: String, url: String)
}
