/*
 * Opens the app database when constructed and throws NullPointerException if
 * AppDatabase.getAppDataBase returns null.
 */
package com.eltabex.database.repository

import android.content.Context

import com.eltabex.database.AppDatabase

class ChannelListRepo(context: Context) {
    init {
        val db = AppDatabase.getAppDataBase(context) ?: throw NullPointerException()
    }

    fun getFirstChannels() {

    }
}
