/*
 * Keeps one paged conversation list in step with the server. Every load goes through
 * fetchConversations, which lets only one request run at a time and remembers a reset asked for in
 * the meantime. It builds the query from the list position plus the filter state held in
 * filterModel or the merchant fields. The scroll listener asks for the next page. Pull-to-refresh,
 * return from a chat, filter changes, merchant filter changes and bus messages each reload the
 * first page.
 */
package com.eltabex.fragments

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.eltabex.HippoApplication
import com.eltabex.activities.FilterActivity
import com.eltabex.datastructure.MessageMode
import com.eltabex.datastructure.MessageType
import com.eltabex.eventbus.BusProvider
import com.eltabex.eventbus.FilterEvent
import com.eltabex.eventbus.FragmentEvent
import com.eltabex.eventbus.ReceivedMessage
import com.eltabex.model.Conversation
import com.eltabex.model.FilterModel
import com.eltabex.model.GetConversationResponse
import com.eltabex.retrofit.APIError
import com.eltabex.retrofit.CommonParams
import com.eltabex.retrofit.ResponseResolver
import com.eltabex.retrofit.RestClient
import com.eltabex.utils.filelogger.Logger
import com.squareup.otto.Subscribe
import org.json.JSONArray

/**
 * One chat list of the agent home, picked by the "position" argument: 0 my chats, 1 all chats,
 * 2 P2P chats, 3 a visitor's history ("param2" is the visitor's user id), 10 the merchant
 * support chats. It loads the list page by page (a new page when the last row shows), reloads on
 * pull-to-refresh, filter changes and realtime messages.
 */
class HomeFragment : ConversationFragment() {

    /**
     * Holds one of the companion constants, and is also sent to the server as "type".
     */
    private var listPosition = 0
    /**
     * Index into MessageMode, used as the status when no other source supplies one.
     */
    private var selectedMode = 0
    private var userId: String? = ""
    private var filterModel: FilterModel? = null
    private var merchantService = 0
    private var merchantStatus = ArrayList<Int>()
    private var isLoading = false
    /**
     * Becomes false once a page comes back shorter than PAGE_SIZE. It then stops scroll loads
     * until a reset brings back a full page.
     */
    private var hasMore = true
    /**
     * Set when a reset is asked for while a request runs. The reply to that request is then
     * dropped and a reset fetch is started in its place.
     */
    private var pendingReset = false

    override fun onCreate(savedInstanceState: Bundle?) {
        // chat_type is written into the same arguments before super.onCreate runs: the P2P chat
        // type for the P2P list, and the my-chat type for every other position.
        listPosition = requireArguments().getInt("position")
        selectedMode = requireArguments().getInt("selectedMode")
        userId = requireArguments().getString("param2")
        val chatType = if (listPosition == P2P) MessageType.P2P_CHAT else MessageType.MY_CHAT
        requireArguments().putInt("chat_type", chatType.getOrdinal())
        super.onCreate(savedInstanceState)
        // Registered here and unregistered in onDestroy, so bus events still arrive while the view
        // is gone. fetchConversations returns early once activity is null.
        BusProvider.getInstance().register(this)
    }

    override fun onDestroy() {
        super.onDestroy()
        BusProvider.getInstance().unregister(this)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        rvAll.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Loads the next page only on a downward scroll, with no request running, more
                // pages expected and the last row visible. Example: a list of 20 conversations
                // reaching position 19 asks for page_start 20.
                if (dy > 0 && !isLoading && hasMore
                    && layoutManager.findLastVisibleItemPosition() >= conversationList.size - 1) {
                    fetchConversations(false)
                }
            }
        })
        // Only these two lists use the FilterActivity filter. Their default is set and posted as
        // FragmentEvent(1, 2 or 3) before the first fetch, so that fetch already builds its query
        // with it.
        if (listPosition == MY_CHATS || listPosition == ALL_CHATS) {
            filterModel = FilterActivity.defaultFilterModel(requireContext())
            BusProvider.getInstance().post(FragmentEvent(1, if (listPosition == MY_CHATS) 2 else 3, filterModel))
        }
        fetchConversations(true)
    }

    override fun onRefresh() {
        super.onRefresh()
        // The reload runs only while the pull-to-refresh spinner is still showing after
        // super.onRefresh.
        if (srLayout.isRefreshing) {
            fetchConversations(true)
        }
    }

    /**
     * Back from a chat opened from this list: what was read there is no longer unread, so the
     * first page is fetched again.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Any other request code leaves the list as it is.
        if (requestCode == 100) {
            fetchConversations(true)
        }
    }

    /**
     * The merchant list's filter sheet: a service (0 all, 1 mine only, 2 unassigned, 3 my support
     * chat) and the statuses picked; a reset goes back to all open chats.
     */
    fun applyFilter(isReset: Boolean, selectedPos: Int, selectedStatus: ArrayList<Int>) {
        // A reset clears both the service and the statuses. For this list addFilterParams then
        // falls back to selectedMode.
        merchantService = if (isReset) 0 else selectedPos
        merchantStatus = if (isReset) ArrayList() else selectedStatus
        fetchConversations(true)
    }

    @Subscribe
    fun onFilterEvent(event: FilterEvent) {
        // Type 0 events belong to my chats and type 1 to all chats; other lists ignore them. A
        // missing filterData extra parses to a null filterModel, which leaves out every filter
        // parameter.
        if ((event.type == 0 && listPosition == MY_CHATS) || (event.type == 1 && listPosition == ALL_CHATS)) {
            filterModel = Gson().fromJson(event.data?.getStringExtra("filterData"), FilterModel::class.java)
            // Posts FragmentEvent(1, 4 or 5) carrying FilterActivity.isFiltered for the new model.
            BusProvider.getInstance().post(FragmentEvent(1, if (listPosition == MY_CHATS) 4 else 5,
                FilterActivity.isFiltered(filterModel)))
            fetchConversations(true)
        }
    }

    /**
     * A new message (type 1 from the agent home, 10 from the merchant chat list) reloads the first
     * page, which brings its channel to the top with the server's unread count.
     */
    @Subscribe
    fun onReceivedMessage(event: ReceivedMessage) {
        // Type 1 reaches my, all and P2P chats, the positions below HISTORY. A history never
        // reloads on a message.
        if ((event.type == 1 && listPosition < HISTORY) || (event.type == 10 && listPosition == MERCHANT)) {
            fetchConversations(true)
        }
    }

    private fun fetchConversations(reset: Boolean) {
        // Only one request runs at a time. A reset asked for while busy is remembered in
        // pendingReset; a next-page request is simply dropped, and the scroll listener asks again
        // later.
        if (isLoading || activity == null) {
            if (isLoading && reset) {
                pendingReset = true
            }
            return
        }
        isLoading = true
        // A next page starts after the Conversation items already in the list, not counting items
        // of other kinds. Example: 40 conversations give page_start 40 and page_end 60.
        val start = if (reset) 0 else conversationList.count { it is Conversation }
        if (!reset) {
            // Only next-page loads show the progress bar; a reset shows the refresh spinner or
            // nothing.
            toggleProgressBarVisibility(true)
        }
        val builder = CommonParams.Builder()
            .add("access_token", HippoApplication.getInstance().userData.accessToken)
            .add("type", listPosition)
            .add("page_start", start)
            .add("page_end", start + PAGE_SIZE)
        addFilterParams(builder)
        val params = builder.build()
        Logger.apiRequest("/api/conversation/getConversations", Gson().toJson(params.map.filterKeys { it != "access_token" }))
        RestClient.getApiInterface().getConversations(params.map)
            .enqueue(object : ResponseResolver<GetConversationResponse>(activity, false, true) {
                override fun success(response: GetConversationResponse) {
                    Logger.apiResponse("/api/conversation/getConversations", "")
                    // isLoading is cleared on both success and failure, so a failed request never
                    // blocks later loads.
                    isLoading = false
                    toggleProgressBarVisibility(false)
                    // A reset asked for during this request makes its result stale. It is dropped
                    // unseen and the first page is fetched again, and the spinner stays on until
                    // that fetch ends.
                    if (pendingReset) {
                        pendingReset = false
                        fetchConversations(true)
                        return
                    }
                    srLayout?.isRefreshing = false
                    val page = response.data.conversation
                    // A full page of 20 means more may follow, and 0 to 19 rows ends paging. When
                    // exactly 20 remain, one extra request comes back empty.
                    hasMore = page.size == PAGE_SIZE
                    setConversationChatData(page, !reset)
                    // Only the first page of my chats is passed on, and only when the parent is a
                    // HomePagerFragment.
                    if (reset && listPosition == MY_CHATS) {
                        (parentFragment as? HomePagerFragment)?.openChannelConversation(response)
                    }
                }

                override fun failure(error: APIError) {
                    Logger.apiFailed("/api/conversation/getConversations", error.message)
                    isLoading = false
                    toggleProgressBarVisibility(false)
                    if (pendingReset) {
                        pendingReset = false
                        fetchConversations(true)
                        return
                    }
                    srLayout?.isRefreshing = false
                }
            })
    }

    /**
     * Statuses are sent as a JSON array: the merchant's picks, both for a history, else the filter
     * model's ticked ones or the mode this list was opened in.
     */
    private fun addFilterParams(builder: CommonParams.Builder) {
        // Statuses are gathered from every source that applies, and fall back to selectedMode only
        // when none added any.
        val status = JSONArray()
        when (listPosition) {
            MERCHANT -> {
                builder.add("merchant_filter", merchantService)
                merchantStatus.forEach { status.put(it) }
            }
            // A history always asks for both open and closed chats, and sends the visitor's user
            // id.
            HISTORY -> {
                builder.add("user_id", userId)
                status.put(MessageMode.OPEN_CHAT.getOrdinal()).put(MessageMode.CLOSED_CHAT.getOrdinal())
            }
        }
        val filter = filterModel
        if (filter != null) {
            // Ticked statuses are added to whatever the position already put in. agentList is sent
            // whole, not filtered on isChecked. Chat types, agents and labels each go as their own
            // array, empty when nothing is picked.
            filter.statusList.filter { it.isChecked }.forEach { status.put(it.id) }
            builder.add("chat_type", ids(filter.chatTypeList.filter { it.isChecked }))
            builder.add("agent_ids", ids(filter.agentList))
            val labels = ids(filter.channelList.filter { it.isChecked })
            // A positive searchCustomLabel goes as one more label id; zero or less adds none.
            if (filter.searchCustomLabel > 0) {
                labels.put(filter.searchCustomLabel)
            }
            builder.add("label_id", labels)
            // Dates are sent only when the date filter is on and the range is valid.
            if (filter.isHasDateFilter && filter.isValidDate) {
                builder.add("start_time", filter.fromDate)
                builder.add("end_time", filter.toDate)
            }
        }
        if (status.length() == 0) {
            // selectedMode must be a valid MessageMode index. Example: selectedMode 1 sends the
            // ordinal of MessageMode.values()[1].
            status.put(MessageMode.values()[selectedMode].getOrdinal())
        }
        builder.add("status", status)
    }

    private fun ids(filters: List<com.eltabex.model.Filter>): JSONArray {
        val array = JSONArray()
        filters.forEach { array.put(it.id) }
        return array
    }

    companion object {
        const val MY_CHATS = 0
        const val ALL_CHATS = 1
        const val P2P = 2
        const val HISTORY = 3
        const val MERCHANT = 10
        /**
         * Page length, used both for page_end and to detect the last page.
         */
        const val PAGE_SIZE = 20
    }
}
