package com.eltabex.fragments

import androidx.fragment.app.FragmentActivity

import com.eltabex.helper.ConversationApiHelper

internal class HelperDataListener(private val fragment: ChatOptionFragment) : ConversationApiHelper.HelperListener {

    /**
     * Listener for when the helper data is available.
     *
     * Sets the agent data in the UI on the UI thread, if the fragment is attached to an activity.
     */
    override fun onHelperData() {
        // If UI is unavailable, avoid updating UI.
        val activity: FragmentActivity? = fragment.activity
        // runOnUiThread lets onHelperData be called from any thread. Activity is null once
        // detached, so nothing runs.
        activity?.runOnUiThread { fragment.setAgentData() }
    }

}
