/*
 * Shows a channel's info screen. It reads a conversation from the launching intent as JSON via
 * Gson, plus optional extras for tag data, history, deal ID, bot state, direct open and merchant
 * chat. It then hands all of them to an InfoPagerAdapter behind a ViewPager. The tab strip stays
 * hidden and the adapter gets a single page unless history is requested. Two listeners keep tab
 * selection and page swipes in step with each other.
 */
package com.eltabex.activities

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout

import androidx.core.content.ContextCompat
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.google.gson.Gson
import com.eltabex.HippoApplication
import com.eltabex.R
import com.eltabex.adapters.InfoPagerAdapter
import com.eltabex.langs.Restring
import com.eltabex.model.Conversation
import com.eltabex.model.TagData

import kotlinx.android.synthetic.main.activity_channel_info.*

import java.util.ArrayList

class ChannelInfoActivity : FuguBaseActivity() {

    private var conversation: Conversation? = null
    private var tagData = ArrayList<TagData>()
    private var hasHistory: Boolean = false
    private var dealId: String? = null
    private var hasBotRunning: Boolean = false
    private var directOpen: Boolean = false
    private var isMerchantChat: Boolean = false

    private var infoPagerAdapter: InfoPagerAdapter? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_channel_info)
        setSupportActionBar(my_toolbar)

        setToolbar(my_toolbar, Restring.getString(this, R.string.hippo_channel_info))
        my_toolbar.setNavigationOnClickListener { onBackPressed() }

        val gson = Gson()
        // The conversation extra is required: a missing extra makes Gson return null, and the
        // later conversation!! then throws.
        conversation = gson.fromJson(intent.getStringExtra("conversation"), Conversation::class.java)
        if (intent.hasExtra("tag_data"))
            tagData = intent.getParcelableArrayListExtra("tag_data")
        if (intent.hasExtra("btnHistory"))
            // When the key is absent hasHistory stays false; the true default only applies if the
            // stored value is not a boolean.
            hasHistory = intent.getBooleanExtra("btnHistory",true)
        if (intent.hasExtra("deal_id"))
            dealId = intent.getStringExtra("deal_id")
        if (intent.hasExtra("hasBotRunning"))
            hasBotRunning = intent.getBooleanExtra("hasBotRunning",false)
        if (intent.hasExtra("directOpen"))
            directOpen = intent.getBooleanExtra("directOpen",false)
        if(intent.hasExtra("isMerchantChat")){
            isMerchantChat = intent.getBooleanExtra("isMerchantChat",false)
        }
        // This must run after every extra is read, because setViewPager takes hasBotRunning from
        // the field rather than from a parameter.
        setViewPager(conversation!!, tagData,hasHistory,dealId,directOpen,isMerchantChat)
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onBackPressed() {
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    private fun setViewPager(conversation: Conversation, tagData: ArrayList<TagData>,hasHistory:Boolean,dealId: String?,directOpen:Boolean,isMerchantChat:Boolean) {

        // Both tabs are always added, even when the adapter gets one page; in that case the strip
        // is simply kept hidden.
        tabLayout.addTab(tabLayout.newTab().setText(Restring.getString(this, R.string.basic_info)))
        tabLayout.addTab(tabLayout.newTab().setText(Restring.getString(this, R.string.history)))

        tabLayout.tabGravity = TabLayout.GRAVITY_FILL
        tabLayout.setSelectedTabIndicatorColor(ContextCompat.getColor(this, R.color.text_color))
        tabLayout.setTabTextColors(
                ContextCompat.getColor(this, R.color.read_chat_text_color),
                ContextCompat.getColor(this, R.color.text_color)
        )

        val tabs = tabLayout.getChildAt(0) as LinearLayout
        viewPager.isEnabled = false
        // Swiping is disabled, and the tabs start hidden and are revealed below only when the
        // history page exists.
        tabLayout.visibility = View.GONE
        // The history tab is only shown when the business has chat history enabled
        var tabCount = 1
        // For example, hasHistory true with chat history enabled gives tabCount 2 and visible
        // tabs; with it disabled, or hasHistory false, the adapter gets one page and the tabs stay
        // hidden.
        if(hasHistory){
            val userData = HippoApplication.getInstance().userData
            if(userData.businessProperty.isChatHistoryEnabled){
                tabLayout.visibility = View.VISIBLE
                tabCount = 2
            }
        }
        infoPagerAdapter = InfoPagerAdapter(supportFragmentManager, conversation, tabCount, tagData,dealId,hasBotRunning,directOpen,isMerchantChat)
        viewPager.adapter = infoPagerAdapter
        // Page changes move the tab indicator, and the listener below moves the pager when a tab
        // is tapped, so the two stay in sync.
        viewPager.addOnPageChangeListener(TabLayout.TabLayoutOnPageChangeListener(tabLayout))

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                viewPager.currentItem = tab.position
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {

            }

            override fun onTabReselected(tab: TabLayout.Tab) {

            }
        })
    }
}
