/*
 * Declares four no-argument notifications for an implementer; none carries any data.
 */
package com.eltabex

interface LoginCallback {
    fun hasData()

    fun failed()

    fun success()

    fun onError()
}
