/*
 * Lets the user edit a chat-list filter and return it to the caller. onCreate reads the caller's
 * model from JSON, or builds the default one, and builds five date presets and the tab pages from
 * it. The tab fragments are given no arguments; the model, the date list and the from/to dates are
 * all held here behind public accessors. The filter leaves the screen only through
 * applyFilterData, which Apply calls after a date check and resetFilter calls after swapping in
 * the default model.
 */
package com.eltabex.activities

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import com.google.gson.Gson
import com.eltabex.R
import com.eltabex.datastructure.MessageMode
import com.eltabex.fragments.AgentsFragment
import com.eltabex.fragments.ChannelFragment
import com.eltabex.fragments.DateFragment
import com.eltabex.fragments.StatusFragment
import com.eltabex.fragments.TypeFragment
import com.eltabex.langs.Restring
import com.eltabex.model.DateModel
import com.eltabex.model.Filter
import com.eltabex.model.FilterModel
import kotlinx.android.synthetic.main.activity_filter.*

/**
 * Filter screen of a chat list. It edits a copy of the list's filter model ("filterData", JSON)
 * in tabs: status, channels and date, plus chat type and agents for all chats ("isAllChat").
 * Apply, a channel pick or a reset hands the model back as the result.
 */
class FilterActivity : FuguBaseActivity() {

    // Set in onCreate and replaced by resetFilter. addOptions writes ticks straight into the
    // Filter objects it is given, so options taken from this model change it with no separate save
    // step.
    private lateinit var filterModel: FilterModel
    private var isAllChat = false
    // Filled once in onCreate with the five date presets, whose ids run from 1 to 5.
    private val dateList = ArrayList<DateModel>()
    // Both dates start as empty strings rather than null, and they change only through their
    // setters.
    private var fromDate: String? = ""
    private var toDate: String? = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filter)
        setToolbar(my_toolbar, getString(R.string.text_filter))
        my_toolbar.setNavigationOnClickListener { onBackPressed() }
        isAllChat = intent.getBooleanExtra("isAllChat", false)
        // Gson returns null for a missing or empty "filterData" extra, so a caller that sends
        // nothing gets the default filter.
        filterModel = Gson().fromJson(intent.getStringExtra("filterData"), FilterModel::class.java)
            ?: defaultFilterModel(this)

        val presets = intArrayOf(R.string.text_today, R.string.chatui1_yesterday, R.string.chatui1_last_7_days,
            R.string.chatui1_last_30_days, R.string.text_custom)
        // Ids are the position plus one: Today is 1 and Custom is 5. A preset starts checked only
        // when the date filter is on and datePos matches it; for example, datePos 3 with
        // isHasDateFilter marks "last 7 days".
        presets.forEachIndexed { index, text ->
            val id = index + 1
            dateList.add(DateModel(id, getString(text), filterModel.isHasDateFilter && filterModel.datePos == id))
        }

        // Each page is a title and a fragment factory, in the order status, type, channels, date,
        // agents. Type and agents exist only for all chats, so the date tab is at index 3 there
        // and at index 2 otherwise.
        val pages = arrayListOf<Pair<String, () -> Fragment>>(
            Pair(getString(R.string.chatui1_status), { StatusFragment() }))
        if (isAllChat) {
            pages.add(Pair(getString(R.string.text_type), { TypeFragment() }))
        }
        pages.add(Pair(getString(R.string.chatui1_channels), { ChannelFragment() }))
        pages.add(Pair(getString(R.string.hippo_date), { DateFragment() }))
        if (isAllChat) {
            pages.add(Pair(getString(R.string.chatui1_agents), { AgentsFragment() }))
        }
        viewPager.adapter = object : FragmentPagerAdapter(supportFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            // A new fragment is built each time the adapter asks for a position.
            override fun getItem(position: Int): Fragment = pages[position].second()
            override fun getCount(): Int = pages.size
            override fun getPageTitle(position: Int): CharSequence = pages[position].first
        }
        // A limit equal to the page count keeps every tab's fragment created while the user moves
        // between tabs.
        viewPager.offscreenPageLimit = pages.size
        tabs.setupWithViewPager(viewPager)
        tvReset.setOnClickListener { resetFilter() }
        btnApply.setOnClickListener {
            // The range is checked only when a date filter is on; an invalid range shows a toast
            // and keeps the screen open.
            if (filterModel.isHasDateFilter && !filterModel.isValidDate) {
                Toast.makeText(this, Restring.getString(this, R.string.chatui1_invalid_range), Toast.LENGTH_SHORT).show()
            } else {
                applyFilterData()
            }
        }
    }

    fun getFilterModel(): FilterModel = filterModel

    fun isAllChat(): Boolean = isAllChat

    fun getDateList(): ArrayList<DateModel> = dateList

    fun getFromDate(): String? = fromDate

    fun setFromDate(fromDate: String?) {
        this.fromDate = fromDate
    }

    fun getToDate(): String? = toDate

    fun setToDate(toDate: String?) {
        this.toDate = toDate
    }

    fun setButtonVisibility(visibility: Int) {
        btnApply.visibility = visibility
    }

    /**
     * Clears every choice and hands back the untouched filter at once.
     */
    fun resetFilter() {
        filterModel = defaultFilterModel(this)
        applyFilterData()
    }

    // Sends the model back under the same "filterData" key it arrived with, with RESULT_OK, and
    // closes the screen.
    fun applyFilterData() {
        setResult(Activity.RESULT_OK, Intent().putExtra("filterData", Gson().toJson(filterModel)))
        finish()
    }

    /**
     * One checkbox per option; ticking it marks the option in the model.
     */
    fun addOptions(container: LinearLayout, options: List<Filter>) {
        // Views are only added, never cleared, so calling this twice on the same container shows
        // each option twice.
        options.forEach { option ->
            val checkBox = CheckBox(this)
            checkBox.text = option.name
            checkBox.isChecked = option.isChecked
            checkBox.setOnCheckedChangeListener { _, isChecked -> option.isChecked = isChecked }
            container.addView(checkBox)
        }
    }

    companion object {
        /**
         * The filter a chat list starts with: open chats only, nothing else chosen.
         */
        fun defaultFilterModel(context: Context): FilterModel {
            val model = FilterModel()
            // Status ids are MessageMode ordinals. Open chats is the only status checked by
            // default.
            model.statusList = arrayListOf(
                option(MessageMode.OPEN_CHAT.getOrdinal(), context.getString(R.string.chatui1_open_chats), true),
                option(MessageMode.CLOSED_CHAT.getOrdinal(), context.getString(R.string.chatui1_closed_chats), false))
            // Chat-type ids are the UNASSIGNED, ASSIGNED_TO_ME and ASSIGNED_TO_OTHERS constants,
            // all unchecked.
            model.chatTypeList = arrayListOf(
                option(UNASSIGNED, context.getString(R.string.chatui1_unassigned), false),
                option(ASSIGNED_TO_ME, context.getString(R.string.chatui1_assigned_to_me), false),
                option(ASSIGNED_TO_OTHERS, context.getString(R.string.chatui1_assigned_to_others), false))
            return model
        }

        /**
         * True when the model asks for anything beyond the default open chats.
         */
        fun isFiltered(model: FilterModel?): Boolean {
            if (model == null) {
                return false
            }
            // A checked open-chats status is ignored, so the default model gives false. Checking
            // closed chats, any chat type or channel, adding any agent, a custom label above 0, or
            // a date filter gives true.
            return model.statusList.any { it.isChecked && it.id != MessageMode.OPEN_CHAT.getOrdinal() }
                    || model.chatTypeList.any { it.isChecked } || model.agentList.isNotEmpty()
                    || model.channelList.any { it.isChecked } || model.searchCustomLabel > 0 || model.isHasDateFilter
        }

        private fun option(id: Int, name: String, checked: Boolean): Filter {
            val filter = Filter(id)
            filter.name = name
            filter.isChecked = checked
            return filter
        }

        /**
         * Ids of the chat-type options built in defaultFilterModel.
         */
        const val UNASSIGNED = 1
        const val ASSIGNED_TO_ME = 2
        const val ASSIGNED_TO_OTHERS = 3
    }
}
