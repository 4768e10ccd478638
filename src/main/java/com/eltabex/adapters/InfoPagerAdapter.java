package com.eltabex.adapters;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.google.gson.Gson;
import com.eltabex.fragments.ChatOptionFragment;
import com.eltabex.fragments.HomeFragment;
import com.eltabex.model.Conversation;
import com.eltabex.model.TagData;

import java.util.ArrayList;

/**
 * Pages of the channel info screen: the channel's details first, then (when the count is 2) the
 * visitor's chat history, a chat list of that visitor's channels.
 */
public class InfoPagerAdapter extends FragmentStatePagerAdapter {

    private final Conversation conversation;
    private final int tabCount;
    private final ArrayList<TagData> tagData;
    private final boolean isMerchantChat;

    /**
     * dealId, hasBotRunning and directOpen are taken for the chat screen's info and play no part
     * in these pages.
     */
    public InfoPagerAdapter(FragmentManager fm, Conversation conversation, int tabCount, ArrayList<TagData> tagData,
                            String dealId, boolean hasBotRunning, boolean directOpen, boolean isMerchantChat) {
        // Only the page on screen is resumed. The others stay started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        this.conversation = conversation;
        this.tabCount = tabCount;
        this.tagData = tagData;
        this.isMerchantChat = isMerchantChat;
    }

    @Override
    public Fragment getItem(int position) {
        // Page 0 is the details. Every later page is the history, so a count above 2 repeats it.
        if (position == 0) {
            return ChatOptionFragment.Companion.newInstance(conversation, tagData, isMerchantChat);
        }
        Fragment history = new HomeFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("position", HomeFragment.HISTORY);
        // The visitor's user id is passed as text under "param2".
        bundle.putString("param2", String.valueOf(conversation.getUserId()));
        history.setArguments(bundle);
        return history;
    }

    @Override
    public int getCount() {
        // A count of 1 shows only the details page.
        return tabCount;
    }
}
