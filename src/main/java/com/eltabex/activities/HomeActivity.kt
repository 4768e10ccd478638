/*
 * Serves as the home screen: it hosts a LauncherFragment and marks the app as open in
 * HippoApplication while alive. It is registered on the Otto bus between onCreate and onDestroy.
 * When launched with a conversation whose channelId is positive, it forwards that conversation to
 * FuguChatActivity and sets notifiacrionClicked. It tracks the pager position from type 4
 * UpdateEvents. Back exits only at position 0; otherwise it posts a FragmentEvent instead of
 * leaving.
 */
package com.eltabex.activities

import android.content.Intent
import android.os.Bundle
import android.view.View

import com.google.gson.Gson
import com.eltabex.HippoApplication
import com.eltabex.R
import com.eltabex.eventbus.BusProvider
import com.eltabex.eventbus.ButtonClick
import com.eltabex.eventbus.FragmentEvent
import com.eltabex.eventbus.OnResume
import com.eltabex.eventbus.UpdateEvent
import com.eltabex.fragments.LauncherFragment
import com.eltabex.model.Conversation
import com.squareup.otto.Subscribe

import kotlinx.android.synthetic.main.home_activity.*

class HomeActivity : BaseActivity() {

    var notifiacrionClicked = false
    var conversation: Conversation? = null
    var pagerPosition: Int = 0
    var isFromFilter = false

    override fun getDrawerLayout(): View {
        return mainLayout
    }

    override fun showUpdate(flag: Boolean) {

    }

    override fun updateOnActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity)
        isFromFilter = false

        HippoApplication.getInstance().setIsAppOpen(1)
        // Registering here and unregistering in onDestroy keeps the subscriptions active while the
        // activity is stopped.
        BusProvider.getInstance().register(this)

        if (intent.hasExtra("conversation")) {
            conversation = Gson().fromJson(intent.getStringExtra("conversation"), Conversation::class.java)
            // A channelId of 0 or less skips the chat launch, and the launcher alone is shown.
            if (conversation != null && conversation!!.channelId > 0) {
                notifiacrionClicked = true
                val fuguChatActivity = Intent(this, FuguChatActivity::class.java)
                fuguChatActivity.putExtra("conversation", Gson().toJson(conversation, Conversation::class.java))
                // The conversation is re-serialised to JSON, so FuguChatActivity receives the same
                // "conversation" extra format this activity read.
                fuguChatActivity.flags=Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                startActivity(fuguChatActivity)
            }
        }

        // After recreation the FragmentManager restores the existing fragment, so a new one is
        // only installed on a fresh start.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                    .replace(R.id.container, LauncherFragment.newInstance())
                    .commitNow()
        }
    }

    override fun onResume() {
        super.onResume()
        // An OnResume event is posted on every resume so bus subscribers can react to the home
        // screen returning.
        BusProvider.getInstance().post(OnResume())
    }

    override fun onBackPressed() {
        if (pagerPosition == 0) {
            super.onBackPressed()
        } else {
            // At position 1, for example, back posts FragmentEvent(3, 0) and the activity stays
            // open.
            BusProvider.getInstance().post(FragmentEvent(3, 0))
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        HippoApplication.getInstance().setIsAppOpen(null)
        BusProvider.getInstance().unregister(this)
    }

    @Subscribe
    fun onUpdateEvent(event: UpdateEvent) {
        // Only type 4 carries a pager position; other UpdateEvent types are ignored here.
        if (event.type == 4) {
            pagerPosition(event.position)
        }
    }

    private fun pagerPosition(position: Int) {
        this.pagerPosition = position
    }

    /**
     * Goes back when a back button click event is posted on the bus.
     */
    @Subscribe
    fun onButtonClick(events: ButtonClick) {
        // Both values must be 1; any other combination is ignored.
        if (events.eventType == 1
                && events.buttonClicked == 1) {
            onBackPressed()
        }
    }

    fun isNotifiacrionClicked(): Boolean {
        return notifiacrionClicked
    }

    fun setNotifiacrionClick(flag: Boolean) {
        notifiacrionClicked = flag
    }
}
