/*
 * Hosts the support chat list by placing a HomeFragment in the container and offering a filter
 * sheet whose choices are passed back through applyFilter. It also listens on the Otto bus for
 * FayeMessage events. A connect event subscribes the user's channels, a pong is posted again as
 * ConnectionMessage(0), and qualifying chat messages are posted as ReceivedMessage(10, json). Bus
 * registration happens at the end of onCreate and is undone in onDestroy, so events arrive only
 * while the activity exists.
 */
package com.eltabex.activities

import android.os.Bundle
import android.text.TextUtils
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.eltabex.HippoApplication
import com.eltabex.R
import com.eltabex.datastructure.MessageMode
import com.eltabex.dialogs.ListSheetDialogFragment
import com.eltabex.dialogs.MultiSheetSelect
import com.eltabex.eventbus.BusProvider
import com.eltabex.eventbus.ConnectionMessage
import com.eltabex.eventbus.ReceivedMessage
import com.eltabex.fragments.HomeFragment
import com.eltabex.helper.BusEvents
import com.eltabex.helper.ConnectionManager
import com.eltabex.helper.FayeMessage
import com.eltabex.utils.Log
import com.squareup.otto.Subscribe
import org.json.JSONObject

class MerchantActivity : FuguBaseActivity() {

    /**
     * Assignee choices and status choices, passed together to ListSheetDialogFragment each time
     * the filter icon is tapped. In the first list, only "All chats" has true as its fourth
     * constructor argument.
     */
    var filters = ArrayList<MultiSheetSelect>()
    var filtersStatus = ArrayList<MultiSheetSelect>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_container)

        val fragment = HomeFragment()
        val bundle = Bundle()
        // The value 10 here is the same number used as the first argument of the ReceivedMessage
        // posted in onReceivedMessage.
        bundle.putInt("position", 10)
        bundle.putInt("selectedMode", MessageMode.OPEN_CHAT.ordinal)
        bundle.putString("param2", "")
        fragment.arguments = bundle

        val title = findViewById<AppCompatTextView>(R.id.tvUserName2)
        title?.text = resources.getString(R.string.support)


        findViewById<ImageView>(R.id.ivBack).setOnClickListener {  onBackPressed() }

        filters.add(MultiSheetSelect(0, "All chats", true, true, true))
        filters.add(MultiSheetSelect(1, "My chats only", true, false, true))
        filters.add(MultiSheetSelect(2, "Unassigned", true, false, true))
        filters.add(MultiSheetSelect(3, "My support chat", true, false, true))

        filtersStatus.add(MultiSheetSelect(1, "Open Chats", true, false, true))
        filtersStatus.add(MultiSheetSelect(2, "Closed Chats", true, false, true))

        findViewById<ImageView>(R.id.filter).setOnClickListener {
            val fragment = ListSheetDialogFragment.newInstance(0, "Select an option", filters, filtersStatus)
            fragment!!.show(supportFragmentManager, "ListSheetDialogFragment")
        }
        // The tag must stay equal to the one the homeFragment getter searches for. The fragment is
        // added to the back stack, so with only it showing the back stack count is 1.
        fragment.let {
            supportFragmentManager.beginTransaction()
                .add(R.id.container, fragment, MerchantActivity::class.java.simpleName)
                .addToBackStack(MerchantActivity::class.java.simpleName)
                .commitAllowingStateLoss()
        }

        // Registered only after the views and fragment exist, so handlers that reach the fragment
        // find it in place.
        BusProvider.getInstance().register(this)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.getInstance().unregister(this)
    }

    /**
     * The home fragment is itself a back stack entry. A count of 1 means only it is showing, so
     * the activity finishes rather than popping to an empty container; with 2 or more entries the
     * top one is popped.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount < 2) {
            finish()
        } else {
            super.onBackPressed()
        }
    }

    /**
     * On reset the filter icon switches to the unselected drawable, otherwise to the active one,
     * and then the same arguments are handed to the fragment.
     */
    fun applyFilter(
        isReset: Boolean,
        selectedPos: Int,
        selectedStatus: ArrayList<Int>
    ) {
        homeFragment?.let {
            if(isReset) {
                findViewById<ImageView>(R.id.filter).setImageResource(R.drawable.ic_filter_unslected)
            } else {
                findViewById<ImageView>(R.id.filter).setImageResource(R.drawable.ic_filter)
            }
            homeFragment?.applyFilter(isReset, selectedPos, selectedStatus)
        }
    }

    /**
     * Looked up in the fragment manager on every access rather than cached, using the tag given
     * when the fragment was added.
     */
    val homeFragment: HomeFragment
        get() =  supportFragmentManager.findFragmentByTag(MerchantActivity::class.java.simpleName) as HomeFragment


    /**
     * Otto calls this for each posted FayeMessage. The type string is compared with the BusEvents
     * names, and any other type is ignored.
     */
    @Subscribe
    fun onFayeMessage(events: FayeMessage) {
        val type = events.type
        if (type ==BusEvents.CONNECTED_SERVER.toString())
            subscribeChannels()
        else if(type ==BusEvents.RECEIVED_MESSAGE.toString()) {
            onReceivedMessage(events.message, events.channelId)
        } else if(type ==BusEvents.PONG_RECEIVED.toString()) {
            onPongReceived()
        }
    }

    /**
     * Does nothing without user data or with an empty userChannel. Otherwise it subscribes to four
     * channels: the user's own channel (userChannel "abc" gives "/abc") and three paths under the
     * appSecretKey prefix.
     */
    private fun subscribeChannels() {
        if(HippoApplication.getInstance().userData == null)
            return

        val userData = HippoApplication.getInstance().userData
        if (TextUtils.isEmpty(userData.userChannel))
            return

        val inboxKeyssssss = "/" + userData.userChannel.toString()
        ConnectionManager.subScribeChannel(inboxKeyssssss)

        val inboxKeysssss = "/" + userData.appSecretKey.toString() + "/agentsRefresh"
        ConnectionManager.subScribeChannel(inboxKeysssss)

        val inboxKeyss = "/" + userData.appSecretKey.toString() + "/agentRefresh"
        ConnectionManager.subScribeChannel(inboxKeyss)

        val inboxKeys = "/" + userData.appSecretKey.toString() + "/userMigration"
        ConnectionManager.subScribeChannel(inboxKeys)
    }


    /**
     * Any exception thrown while posting is printed and not rethrown.
     */
    fun onPongReceived(){
        try{
            BusProvider.getInstance()
                .post(ConnectionMessage(0))
        } catch (e : Exception){
            e.printStackTrace()
        }

    }

    /**
     * TextUtils.isEmpty covers both null and "". A message is forwarded only when channel_type is
     * 9, chat_type is 2, and it arrived on the user's own channel. optInt gives 0 for missing
     * keys, so those fail the test, and text that is not JSON throws into the catch.
     */
    private fun onReceivedMessage(msg : String? , channel: String?) {
        Log.e("MerchantActivity", ">>>>>>>>>>>>>>>>>>>>>>>>MerchantActivity: $msg")

        if (TextUtils.isEmpty(msg))
            return

        try {
            val jsonObject = JSONObject(msg.toString())
            if(jsonObject.optInt("channel_type") == 9
                && jsonObject.optInt("chat_type") == 2) {
                // Compares against the same "/" + userChannel path subscribed in
                // subscribeChannels; a null channel never matches.
                if (channel.equals("/" + HippoApplication.getInstance().userData.userChannel.toString())) {
                    BusProvider.getInstance()
                        .post(ReceivedMessage(10, jsonObject))
                }
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
