/*
 * Declares a class whose constructor takes a Context and a Boolean, with no body.
 */
package com.eltabex.database.repository

import android.content.Context

class TagRepo(context: Context, getData: Boolean)
