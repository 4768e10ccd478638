/*
 * Hosts a ChannelJourneyFragment in the activity_payment layout. It passes the intent's journey
 * list string and channel ID to the fragment as the arguments "data" and "channelID". Both extras
 * are required, since a missing one throws at the !! checks.
 */
package com.eltabex.activities

import android.os.Bundle

import androidx.fragment.app.Fragment

import com.eltabex.R
import com.eltabex.fragments.ChannelJourneyFragment
import com.eltabex.langs.Restring

import kotlinx.android.synthetic.main.activity_payment.*

class ChannelJourney : FuguBaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_payment)

        setSupportActionBar(my_toolbar)
        setToolbar(my_toolbar, Restring.getString(this, R.string.channel_journey))

        my_toolbar!!.setNavigationOnClickListener { onBackPressed() }

        val journeyList = intent.getStringExtra("cJourneyList")
        val channelID = intent.getStringExtra("channelID")

        onChannelJourneyFragment(journeyList!!,channelID!!)

    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onBackPressed() {
        // The first fragment is itself on the back stack, so with fewer than two entries the
        // activity finishes instead of popping it and leaving an empty container.
        if (supportFragmentManager.backStackEntryCount < 2)
            finish()
        else
            super.onBackPressed()
    }

    private fun onChannelJourneyFragment(data : String,channelID:String) {
        val channelJourneyFragment = ChannelJourneyFragment()
        val bundle = Bundle()
        bundle.putString("data", data)
        bundle.putString("channelID", channelID)
        channelJourneyFragment.arguments = bundle
        // The fragment is added to the back stack, so the count is 1 right after launch;
        // commitAllowingStateLoss avoids an exception if state was already saved.
        supportFragmentManager.beginTransaction().add(R.id.main_layout,
                channelJourneyFragment as Fragment, ChannelJourneyFragment::class.java.simpleName)
                .addToBackStack(ChannelJourneyFragment::class.java.simpleName).commitAllowingStateLoss()

    }

}
