/*
 * Hosts the agent home screen: a pager of chat-list pages with tabs, a filter button and an
 * online/away switch. When the view is created it opens the push connection, subscribes to the
 * user's channels and starts the background service. It then works out the page count from
 * business properties and wires up the pager, tabs and listeners. Push messages arrive on the
 * event bus as FayeMessage events, and onReceivedMessage routes them onward as bus events or
 * broadcasts according to notification_type. Page scrolling sets isAllChatClicked, which decides
 * which filter model goes to FilterActivity and which one the result replaces.
 */
package com.eltabex.fragments

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.eltabex.HippoApplication
import com.eltabex.HippoConfig
import com.eltabex.R
import com.eltabex.activities.FilterActivity
import com.eltabex.activities.FuguChatActivity
import com.eltabex.database.CommonData
import com.eltabex.datastructure.AgentType
import com.eltabex.datastructure.MessageMode
import com.eltabex.eventbus.BusProvider
import com.eltabex.eventbus.ButtonClick
import com.eltabex.eventbus.ConnectionMessage
import com.eltabex.eventbus.FilterEvent
import com.eltabex.eventbus.FragmentEvent
import com.eltabex.eventbus.ReceivedMessage
import com.eltabex.helper.BusEvents
import com.eltabex.helper.ConnectionManager
import com.eltabex.helper.ConversationApiHelper
import com.eltabex.helper.FayeMessage
import com.eltabex.langs.Restring
import com.eltabex.model.Conversation
import com.eltabex.model.EditProfileResponse
import com.eltabex.model.FilterModel
import com.eltabex.model.GetConversationResponse
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.MultipartParams
import com.eltabex.retrofit.ResponseResolver
import com.eltabex.retrofit.RestClient
import com.eltabex.services.HippoService
import com.eltabex.utils.CustomViewPager
import com.eltabex.utils.Log
import com.eltabex.utils.SwitchButton
import com.eltabex.utils.UniqueIMEIID
import com.eltabex.utils.filelogger.Logger
import com.squareup.otto.Subscribe

import org.json.JSONObject

class HomePagerFragment : Fragment(), ViewPager.OnPageChangeListener {
    private var customBold: Typeface? = null
    private var customNormal: Typeface? = null
    /**
     * Set in onAttach only when the context is an Activity. Toasts, intents, broadcasts and the
     * network check use it, and isNetworkAvailable dereferences it with !!.
     */
    internal var activity: Activity? = null
    /**
     * True only while onPageScrolled reports page 1 and the all-chats page exists. The filter
     * button and onActivityResult read it to choose between the two filter models.
     */
    private var isAllChatClicked = false
    /**
     * Filled by FragmentEvent dataType 2 or by a FilterActivity result taken while the my-chats
     * page is current.
     */
    private var myChatFilterModel: FilterModel? = null
    /**
     * Filled by FragmentEvent dataType 3 or by a FilterActivity result taken while the all-chats
     * page is current.
     */
    private var allChatFilterModel: FilterModel? = null
    /**
     * These two flags arrive as FragmentEvent dataType 5 and 4. They only choose between the
     * filled and unselected filter icons.
     */
    private var isAllChatFilter = false
    private var isMyChatFilter = false
    /**
     * Set in onViewCreated when the all-chats page is counted. SavedPager and onPageScrolled use
     * it to tell whether page 1 is all-chats or P2P.
     */
    private var isAllChatEnable = false
    /**
     * Numeric channel id from the deep link, or "" if it cannot be parsed. openChannelConversation
     * matches against it once and then clears it to null.
     */
    var channelId: String? = ""
    var conversation: Conversation? = null
    /**
     * Number of pager pages, from 1 to 3. SavedPager.getCount returns it, and the tab styling and
     * the offscreen limit depend on it.
     */
    var itemCount = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        return inflater.inflate(R.layout.fragment_web_pager, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Subscriptions are made straight after the connection is started. subscribeChannels also
        // runs again on every CONNECTED_SERVER bus event.
        ConnectionManager.initFayeConnection()
        subscribeChannels()
        startHippoService()

        requireView().findViewById<AppCompatTextView>(R.id.tvUserName2).textSize = 20f

        // Reset first because the field outlives the view. Without the reset, each time the view
        // is recreated the increments below would pile up past 3.
        itemCount = 1

        try {
            // When the business hides the all-chats tab, only admins get it. Example: hidden tab,
            // non-admin agent and p2pEnabled == 1 gives itemCount 2, and page 1 becomes the P2P
            // page.
            if (HippoApplication.getInstance().userData.businessProperty.hideAllChatTab()) {
                if (HippoApplication.getInstance().userData.agentType == AgentType.ADMIN.ordinal) {
                    itemCount++
                    isAllChatEnable = true
                }
            } else {
                itemCount++
                isAllChatEnable = true
            }
        } catch (e: Exception) {
            // On an exception the all-chats page is left out and isAllChatEnable stays false.
            e.printStackTrace()
        }

        try {
            // A P2P page is added only when p2pEnabled is exactly 1. A null value or an exception
            // leaves the count as it is.
            if (HippoApplication.getInstance().userData.businessProperty.p2pEnabled != null) {
                if (HippoApplication.getInstance().userData.businessProperty.p2pEnabled == 1) {
                    itemCount++
                }
            }
        } catch (e: Exception) {
        }

        ConversationApiHelper().getAgentData()

        // itemCount must be final before the adapter is attached, because getCount returns the
        // live field.
        val pagerAdapter = SavedPager(childFragmentManager)

        requireView().findViewById<CustomViewPager>(R.id.pagerView).adapter = pagerAdapter
        // With the limit equal to the page count, every HomeFragment page stays alive while the
        // user switches tabs.
        requireView().findViewById<CustomViewPager>(R.id.pagerView).offscreenPageLimit = itemCount
        requireView().findViewById<CustomViewPager>(R.id.pagerView).setPagingEnabled(true)
        requireView().findViewById<CustomViewPager>(R.id.pagerView).addOnPageChangeListener(this)
        // Builds one tab per page, titled by SavedPager.getPageTitle.
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById<CustomViewPager>(R.id.pagerView))

        (requireView().findViewById<View>(R.id.filter) as ImageView).visibility = View.VISIBLE
        (requireView().findViewById<View>(R.id.switchOnline) as SwitchButton).visibility = View.VISIBLE
        requireView().findViewById<AppCompatTextView>(R.id.tvUserName2).text = Restring.getString(activity, R.string.support)

        // With only the my-chats page there is nothing to switch to, so the tab strip is hidden.
        if (itemCount < 2) {
            requireView().findViewById<TabLayout>(R.id.tabs).visibility = View.GONE
        }

        // Both typefaces must be loaded before setTabColor, because its listener and initial
        // styling assign them.
        customBold = Typeface.createFromAsset(getActivity()?.assets, "fonts/ProximaNova-Sbold.ttf")
        customNormal = Typeface.createFromAsset(getActivity()?.assets, "fonts/ProximaNova-Reg.ttf")

        setTabColor()

        status()

        // Posts a ButtonClick(1, 1) bus event and leaves the handling to whoever subscribes to it.
        requireView().findViewById<ImageView>(R.id.ivBack)?.setOnClickListener { BusProvider.getInstance().post(ButtonClick(1, 1)) }

        // Sends the filter model of the current page as JSON, with request code 200 for
        // onActivityResult. A null model serialises as Gson's JSON null.
        requireView().findViewById<ImageView>(R.id.filter).setOnClickListener {
            val filterData = Gson().toJson(myChatFilterModel)
            val intent = Intent(activity, FilterActivity::class.java)
            intent.putExtra("filterData", if (isAllChatClicked) Gson().toJson(allChatFilterModel) else filterData)
            intent.putExtra("isAllChat", isAllChatClicked)
            startActivityForResult(intent, 200)
        }


        // Takes the last path segment after trailing empty segments are dropped. Example:
        // ".../chat/1234/" splits into [..., "chat", "1234", ""], which gives "1234". A segment
        // that is not an integer, such as "abc", gives "".
        if (!TextUtils.isEmpty(CommonData.getDeepLinkURI())) {
            val deepLinkURI = CommonData.getDeepLinkURI()
            try {
                val tokens = deepLinkURI!!.split("/".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray()
                channelId = tokens[tokens.size - 1]
                try{
                    Integer.parseInt(channelId)
                }catch (e:Exception){
                    channelId = ""
                }
            } catch (e: Exception) {
                channelId = ""
            }
        }

        if (HippoConfig.getInstance().isHideBackBtn)
            requireView().findViewById<ImageView>(R.id.ivBack)?.visibility = View.GONE

    }

    /**
     * The isPressed guard lets only user touches send a request. Changes made from code while the
     * view is not pressed, such as updateStatus calls, are ignored.
     */
    private fun status() {
        requireView().findViewById<SwitchButton>(R.id.switchOnline).setOnCheckedChangeListener(object : SwitchButton.OnCheckedChangeListener {
            override fun onCheckedChanged(view: SwitchButton, isCheck: Boolean) {
                if (view.isPressed) {
                    if (isNetworkAvailable) {
                        setAgentOnlineStatus()
                    } else {
                        // Offline: the switch is flipped back so it keeps showing the status
                        // stored on the server side.
                        Toast.makeText(activity, Restring.getString(activity, R.string.fugu_unable_to_connect_internet), Toast.LENGTH_SHORT).show()
                        (requireView().findViewById<View>(R.id.switchOnline) as SwitchButton).setChecked(!isCheck)
                    }
                }
            }
        })
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Registered from attach until onDestroy, so bus events can arrive while there is no view.
        // That is why several handlers use the nullable view.
        BusProvider.getInstance().register(this)
        if (context is Activity) {
            activity = context
        }
    }

    override fun onStart() {
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.getInstance().unregister(this)
    }

    override fun onResume() {
        super.onResume()
        // Re-syncs the switch with the stored online status each time the fragment comes back to
        // the foreground.
        checkOnlineStatus()
    }

    /**
     * Walks the TabLayout's first child, the strip of tab views, and gives every TextView inside
     * each tab the normal typeface. Any cast or lookup failure is swallowed.
     */
    private fun changeTabsFont() {
        try {
            val vg = requireView().findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup
            val tabsCount = vg.childCount
            for (j in 0 until tabsCount) {
                val vgTab = vg.getChildAt(j) as ViewGroup
                val tabChildsCount = vgTab.childCount
                for (i in 0 until tabChildsCount) {
                    val tabViewChild = vgTab.getChildAt(i)
                    if (tabViewChild is TextView) {
                        tabViewChild.typeface = customNormal
                    }
                }
            }
        } catch (ex: Exception) {

        }
    }

    /**
     * Colours come from the shared colour config. The listener below assumes each tab view is a
     * LinearLayout whose child 1 is the title TextView: bold for selected or reselected tabs,
     * normal for unselected, and 16sp in every case.
     */
    private fun setTabColor() {

        requireView().findViewById<TabLayout>(R.id.tabs).setSelectedTabIndicatorColor(CommonData.getColorConfig().getHippoSelectedTabIndicatorColor())
        requireView().findViewById<TabLayout>(R.id.tabs).setTabTextColors(CommonData.getColorConfig().getHippoTabTextColor(), CommonData.getColorConfig().getHippoTabSelectedTextColor())

        requireView().findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                val vg = requireView().findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup
                val tabViewChild = (vg.getChildAt(tab.position) as LinearLayout).getChildAt(1) as TextView
                tabViewChild.typeface = customBold
                tabViewChild.textSize = 16f
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                val vg = requireView().findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup
                val tabViewChild = (vg.getChildAt(tab.position) as LinearLayout).getChildAt(1) as TextView
                tabViewChild.typeface = customNormal
                tabViewChild.textSize = 16f
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
                val vg = requireView().findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup
                val tabViewChild = (vg.getChildAt(tab.position) as LinearLayout).getChildAt(1) as TextView
                tabViewChild.typeface = customBold
                tabViewChild.textSize = 16f
            }
        })

        // Initial styling of tabs 2 and 1 is guarded by itemCount, so with 2 pages only index 1 is
        // touched. Tab 0 keeps its default style until a selection event restyles it.
        if (itemCount > 2) {
            var vg = requireView().findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup
            var tabViewChild = (vg.getChildAt(2) as LinearLayout).getChildAt(1) as TextView
            tabViewChild.typeface = customNormal
            tabViewChild.textSize = 16f
        }

        if (itemCount > 1) {
            var vg = requireView().findViewById<TabLayout>(R.id.tabs).getChildAt(0) as ViewGroup
            var tabViewChild = (vg.getChildAt(1) as LinearLayout).getChildAt(1) as TextView
            tabViewChild.typeface = customNormal
            tabViewChild.textSize = 16f
        }
    }

    /**
     * The current page is tracked here rather than in onPageSelected. The position is the left
     * page of the scroll. Example: with 2 pages and no all-chats page, page 1 is P2P, so the
     * filter is hidden and isAllChatClicked is false.
     */
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
        when (position) {
            0 -> {
                (requireView().findViewById<View>(R.id.filter) as ImageView).visibility = View.VISIBLE
                isAllChatClicked = false
                if (isMyChatFilter)
                    requireView().findViewById<ImageView>(R.id.filter).setImageResource(R.drawable.ic_filter)
                else
                    requireView().findViewById<ImageView>(R.id.filter).setImageResource(R.drawable.ic_filter_unslected)
            }
            1 -> if (isAllChatEnable) {
                (requireView().findViewById<View>(R.id.filter) as ImageView).visibility = View.VISIBLE
                isAllChatClicked = true
                if (isAllChatFilter)
                    requireView().findViewById<ImageView>(R.id.filter).setImageResource(R.drawable.ic_filter)
                else
                    requireView().findViewById<ImageView>(R.id.filter).setImageResource(R.drawable.ic_filter_unslected)
            } else {
                (requireView().findViewById<View>(R.id.filter) as ImageView).visibility = View.GONE
                isAllChatClicked = false
            }

            2 -> {
                (requireView().findViewById<View>(R.id.filter) as ImageView).visibility = View.GONE
                isAllChatClicked = false
            }
        }

    }

    override fun onPageScrollStateChanged(position: Int) {

    }

    override fun onPageSelected(position: Int) {
    }


    /**
     * Every page is a new HomeFragment. Pages differ only in the "position" argument, together
     * with a fixed OPEN_CHAT mode and an empty "param2".
     */
    inner class SavedPager(private val fm: FragmentManager) : FragmentStatePagerAdapter(fm) {
        override fun getItem(position: Int): Fragment {
            val fragment: Fragment
            fragment = HomeFragment()

            val bundle = Bundle()

            val messageMode = MessageMode.OPEN_CHAT.ordinal

            // Without the all-chats tab the second page is the P2P page
            if (position == 1 && !isAllChatEnable)
                bundle.putInt("position", 2)
            else
                bundle.putInt("position", position)
            bundle.putInt("selectedMode", messageMode)
            bundle.putString("param2", "")

            fragment.arguments = bundle
            return fragment
        }

        /**
         * Mirrors the counting rules in onViewCreated. With the all-chats tab hidden and a
         * non-admin agent, page 1 is titled as P2P. Page 2 exists only when all three pages are
         * counted.
         */
        override fun getPageTitle(position: Int): CharSequence? {
            var tabTitle: String? = null
            when (position) {
                0 -> tabTitle = Restring.getString(activity, R.string.my_chats)
                1 ->
                    if (HippoApplication.getInstance().userData.businessProperty.hideAllChatTab()) {
                        if (HippoApplication.getInstance().userData.agentType == AgentType.ADMIN.ordinal) {
                            tabTitle = Restring.getString(activity, R.string.all_chats)
                        } else {
                            tabTitle = Restring.getString(activity, R.string.p2p_chats)
                        }
                    } else {
                        tabTitle = Restring.getString(activity, R.string.all_chats)
                    }
                2 -> tabTitle = Restring.getString(activity, R.string.p2p_chats)
            }
            return tabTitle
        }

        override fun getCount(): Int {

            return itemCount
        }


    }

    /**
     * Only fragmentType 1 is handled here. dataType 1 re-syncs the switch, 2 and 3 store filter
     * models, and 4 and 5 store filter flags and repaint the icon.
     */
    @Subscribe
    fun onFragmentEvent(fragmentEvent: FragmentEvent) {
        when (fragmentEvent.fragmentType) {
            1 -> when (fragmentEvent.dataType) {
                1 -> {
                    checkOnlineStatus()
                    val onlineStatus = fragmentEvent.`object` as Boolean
                }
                2 -> myChatFilterModel = fragmentEvent.`object` as FilterModel?
                3 -> allChatFilterModel = fragmentEvent.`object` as FilterModel?
                4 -> {
                    isMyChatFilter = fragmentEvent.`object` as Boolean
                    if (!isAllChatClicked && isMyChatFilter)
                        // The filled icon is shown only when the my-chats filter is active and the
                        // my-chats page is current. Otherwise the unselected icon is set, even
                        // while the all-chats page is showing.
                        view?.findViewById<ImageView>(R.id.filter)?.setImageResource(R.drawable.ic_filter)
                    else
                        view?.findViewById<ImageView>(R.id.filter)?.setImageResource(R.drawable.ic_filter_unslected)
                }

                5 -> {
                    isAllChatFilter = fragmentEvent.`object` as Boolean

                    // The filled icon is shown only when the all-chats filter is active and the
                    // all-chats page is current.
                    if (isAllChatClicked && isAllChatFilter)
                        view?.findViewById<ImageView>(R.id.filter)?.setImageResource(R.drawable.ic_filter)
                    else
                        view?.findViewById<ImageView>(R.id.filter)?.setImageResource(R.drawable.ic_filter_unslected)
                }
            }
        }

    }


    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only results with RESULT_OK are handled. Request code 100, from openChannelConversation,
        // has no branch here.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                200 -> {
                    // Filter type 1 targets the all-chats list and type 0 the my-chats list,
                    // chosen by the page that was current when the result came back.
                    val type = if (isAllChatClicked) {
                        1
                    } else {
                        0
                    }
                    // The FilterEvent with the raw result intent is posted 50 ms later, on the
                    // Handler's looper, after the matching model below has been replaced.
                    Handler().postDelayed({ BusProvider.getInstance().post(FilterEvent(type, data)) }, 50)
                    if (isAllChatClicked) {
                        val gson = Gson()
                        // Assumes a RESULT_OK result always carries the "filterData" extra. A null
                        // intent throws here.
                        allChatFilterModel = gson.fromJson(data!!.getStringExtra("filterData"), FilterModel::class.java)
                    } else {
                        val gson = Gson()
                        myChatFilterModel = gson.fromJson(data!!.getStringExtra("filterData"), FilterModel::class.java)
                    }
                }
            }
        }
    }


    /**
     * True only when there is an active network and it reports being connected. Called only from
     * the switch listener.
     */
    private val isNetworkAvailable: Boolean
        get() {
            val connectivityManager = activity!!.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
            var activeNetworkInfo: NetworkInfo? = null
            activeNetworkInfo = connectivityManager.activeNetworkInfo
            return activeNetworkInfo != null && activeNetworkInfo.isConnected
        }


    private fun checkOnlineStatus() {
        // The switch shows on only when the stored status is exactly "AVAILABLE". A null, empty or
        // any other value shows it off.
        try {
            (requireView().findViewById<View>(R.id.switchOnline) as SwitchButton).updateStatus(!TextUtils.isEmpty(HippoApplication.getInstance().getUserData().getOnlineStatus())
                    && HippoApplication.getInstance().getUserData().getOnlineStatus() == "AVAILABLE")
        } catch (e: Exception) {
            e.printStackTrace()
            // If requireView threw because there is no view, the update is retried on the UI
            // thread with null-safe lookups, so a missing view is simply skipped.
            getActivity()?.runOnUiThread(object : Runnable {
                override fun run() {
                    (view?.findViewById<View>(R.id.switchOnline) as? SwitchButton)?.updateStatus(!TextUtils.isEmpty(HippoApplication.getInstance().getUserData().getOnlineStatus())
                            && HippoApplication.getInstance().getUserData().getOnlineStatus() == "AVAILABLE")
                }
            })
        }

    }

    private fun setAgentOnlineStatus() {
        // The online_status value is read from the switch after the user toggled it: "AVAILABLE"
        // when checked, "AWAY" otherwise.
        val params = MultipartParams.Builder()
                .add("access_token", HippoApplication.getInstance().userData.accessToken)
                .add("en_user_id", HippoApplication.getInstance().userData.enUserId)
                .add("agent_type", HippoApplication.getInstance().userData.agentType.toString())
                .add("business_id", HippoApplication.getInstance().userData.businessId.toString())
                .add("device_type", "1")
                .add("device_id", UniqueIMEIID.getUniqueIMEIId(activity))
                .add("online_status", if ((requireView().findViewById<View>(R.id.switchOnline) as SwitchButton).isChecked) "AVAILABLE" else "AWAY").build()


        // The access token is kept out of the request log
        Logger.apiRequest("/api/agent/editInfo", Gson().toJson(params.map.filterKeys { it != "access_token" }))
        RestClient.getApiInterface().editAgentInfo(params.map)
                .enqueue(object : ResponseResolver<EditProfileResponse>(activity, false, true) {
                    // The stored status is written only after the server accepts the change.
                    // FragmentEvent(2, 1, flag) then tells other subscribers the new state.
                    override fun success(editProfileResponse: EditProfileResponse) {
                        Logger.apiResponse("/api/agent/editInfo", "")
                        try {
                            if ((requireView().findViewById<View>(R.id.switchOnline) as SwitchButton).isChecked) {
                                HippoApplication.getInstance().userData.onlineStatus = "AVAILABLE"
                                HippoApplication.getInstance().userData.onlineStatus = "AVAILABLE"

                                BusProvider.getInstance().post(FragmentEvent(2, 1, true))
                            } else {
                                HippoApplication.getInstance().userData.onlineStatus = "AWAY"
                                BusProvider.getInstance().post(FragmentEvent(2, 1, false))
                            }
                        } catch (e: Exception) {

                        }

                    }

                    // The stored status was not changed, so checkOnlineStatus moves the switch
                    // back to the last accepted value.
                    override fun failure(error: APIError) {
                        Logger.apiFailed("/api/agent/editInfo", error.message)
                        Toast.makeText(activity, error.message, Toast.LENGTH_SHORT).show()
                        checkOnlineStatus()
                    }
                })

    }


    /**
     * Subscribes only when user data exists and has a user channel. There are four subscriptions:
     * the user channel and three paths under the app secret key prefix. Repeated calls come from
     * each CONNECTED_SERVER event.
     */
    private fun subscribeChannels() {
        if (HippoApplication.getInstance().userData != null && !TextUtils.isEmpty(HippoApplication.getInstance().userData.userChannel)) {
            ConnectionManager.subScribeChannel("/" + HippoApplication.getInstance().userData.userChannel.toString())
            ConnectionManager.subScribeChannel("/" + HippoApplication.getInstance().userData.appSecretKey.toString() + "/agentsRefresh")
            ConnectionManager.subScribeChannel("/" + HippoApplication.getInstance().userData.appSecretKey.toString() + "/agentRefresh")
            ConnectionManager.subScribeChannel("/" + HippoApplication.getInstance().userData.appSecretKey.toString() + "/userMigration")
        }
    }

    /**
     * Dispatches on notification_type. optInt gives 0 for a missing or non-numeric field, and 0
     * matches no branch. Invalid JSON is caught and printed.
     */
    private fun onReceivedMessage(msg: String, channel: String) {

        Log.e("MainActivity", ">>>>>>>>>>>>>>>>>>>>>>>>FuguMessage: $msg")
        if (TextUtils.isEmpty(msg))
            return

        try {
            val jsonObject = JSONObject(msg)
            // Type 1 is handled only on the user's own channel. message_type 15 or 17 also
            // triggers a local broadcast before ReceivedMessage(1) is posted.
            if (jsonObject.optInt("notification_type") == 1) {
                if (channel == "/" + HippoApplication.getInstance().userData.userChannel.toString()) {
                    if (jsonObject.optInt("message_type", 0) == 15 || jsonObject.optInt("message_type", 0) == 17) {
                        val localNotifyIntent = Intent("custom-event-name")
                        localNotifyIntent.putExtra("message", msg)
                        localNotifyIntent.putExtra("channel_id", channel)
                        localNotifyIntent.putExtra("message_type", jsonObject.optInt("message_type", 0))
                        activity?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(localNotifyIntent) }

                    }
                    BusProvider.getInstance().post(ReceivedMessage(1, jsonObject))
                }
            } else if (jsonObject.optInt("notification_type") == 3) {

                BusProvider.getInstance().post(ReceivedMessage(5, jsonObject))

                // Type 3 goes out both as ReceivedMessage(5) and as an app broadcast limited to
                // this package.
                val intent = Intent("com.fugu.agent.msg")
                intent.setPackage(activity?.packageName)
                intent.putExtra("notification_type", 3)
                intent.putExtra("msgData", msg)
                activity?.sendBroadcast(intent)
            } else if (jsonObject.optInt("notification_type") == 11 || jsonObject.optInt("notification_type") == 10) {
                val intent = Intent("com.fugu.agent.refresh.msg")
                activity?.sendBroadcast(intent)
            } else if (jsonObject.optInt("notification_type") == 6) {
                // Type 6 is broadcast only when the sender differs from the current user. A null
                // or non-numeric userId throws and ends up in the catch below.
                if (jsonObject.optInt("user_id") != HippoApplication.getInstance().userData.userId!!.toInt()) {
                    val intent = Intent("com.fugu.agent.msg")
                    intent.putExtra("notification_type", 6)
                    activity?.sendBroadcast(intent)
                }
            } else if (jsonObject.optInt("notification_type") == 7) {

                BusProvider.getInstance().post(ReceivedMessage(2, jsonObject))

                // Type 7 is posted as ReceivedMessage(2) and broadcast to this package with the
                // raw message.
                val intent = Intent("com.hippo.migrate")
                intent.setPackage(activity?.packageName)
                intent.putExtra("notification_type", 7)
                intent.putExtra("msgData", msg)
                activity?.sendBroadcast(intent)
            } else if (jsonObject.optInt("notification_type") == 16) {

                BusProvider.getInstance().post(ReceivedMessage(3, jsonObject))
            } else if (jsonObject.optInt("notification_type") == 17) {
                // Type 17 handles both a local broadcast and ReceivedMessage(4). Type 16 maps to
                // 3, and type 24 maps to 6.
                val localNotifyIntent = Intent("custom-event-name")
                localNotifyIntent.putExtra("message", msg)
                localNotifyIntent.putExtra("channel_id", channel)
                localNotifyIntent.putExtra("message_type", jsonObject.optInt("message_type", 0))
                activity?.let { LocalBroadcastManager.getInstance(it).sendBroadcast(localNotifyIntent) }

                BusProvider.getInstance().post(ReceivedMessage(4, jsonObject))
            } else if (jsonObject.optInt("notification_type") == 24) {

                BusProvider.getInstance().post(ReceivedMessage(6, jsonObject))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * Turns each pong into a ConnectionMessage(0) bus event.
     */
    fun onPongReceived() {
        try {
            BusProvider.getInstance().post(ConnectionMessage(0))
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }

    /**
     * startService can throw when the app may not start background services. In that case, on API
     * 26 and later, the fallback is startForegroundService. On older versions the failure is
     * dropped.
     */
    private fun startHippoService() {
        try {
            activity?.startService(HippoService.createIntent(activity!!))
        } catch (e: Exception) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    activity?.startForegroundService(HippoService.createIntent(activity!!))
                }
            } catch (e1: Exception) {
                e1.printStackTrace()
            }

        }

    }

    /**
     * Bus entry point for push-connection events, matched against the BusEvents names. Other event
     * types are ignored.
     */
    @Subscribe
    fun onFayeMessage(events: FayeMessage) {
        when (events.type) {
            BusEvents.CONNECTED_SERVER.toString() -> subscribeChannels()
            BusEvents.RECEIVED_MESSAGE.toString() -> onReceivedMessage(events.message, events.channelId)
            BusEvents.PONG_RECEIVED.toString() -> onPongReceived()
        }
    }

    /**
     * Opens the first conversation whose channel id, as an integer string, equals channelId, using
     * request code 100. Example: "1234" matches 1234, but "01234" does not. Because channelId is
     * then set to null, the deep link is followed at most once.
     */
    fun openChannelConversation(getConversationResponse: GetConversationResponse) {
        try {
            for (i in getConversationResponse.data.conversation.indices) {
                if (channelId.equals(getConversationResponse.data.conversation[i].channelId.toInt().toString(), true)) {
                    conversation = getConversationResponse.data.conversation[i] as Conversation
                    val intent = Intent(activity, FuguChatActivity::class.java)
                    intent.putExtra("conversation", Gson().toJson(conversation, Conversation::class.java))
                    startActivityForResult(intent, 100)

                    break
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        channelId = null
    }


    companion object {
        /**
         * Creates a fragment with no arguments. All setup happens in the lifecycle callbacks
         * above.
         */
        fun newInstance(): HomePagerFragment {

            return HomePagerFragment()
        }
    }
}
