/*
 * Builds a two-page ViewPager whose adapter makes the home pager at position 0 and the profile at
 * 1, and links the bottom TabLayout to it. The pager is kept in step with the event bus in both
 * directions: each page change goes out as an UpdateEvent, and a FragmentEvent of type 3 moves the
 * pager. Registration runs from onViewCreated to onDestroyView, the span in which the view that
 * the handler looks up exists.
 */
package com.eltabex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentPagerAdapter
import androidx.viewpager.widget.ViewPager
import com.eltabex.R
import com.eltabex.eventbus.BusProvider
import com.eltabex.eventbus.FragmentEvent
import com.eltabex.eventbus.UpdateEvent
import com.eltabex.langs.Restring
import com.google.android.material.tabs.TabLayout
import com.squareup.otto.Subscribe

/**
 * Root of the agent home: the chats and the agent's profile as two pages with tabs at the bottom.
 * Each page change is posted as UpdateEvent(4, position), so back leaves the home only from the
 * chats; FragmentEvent(3, 0) brings the chats back.
 */
class LauncherFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_launcher, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val pager = view.findViewById<ViewPager>(R.id.launcherPager)
        val titles = arrayOf(Restring.getString(activity, R.string.chat), Restring.getString(activity, R.string.text_profile))
        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT resumes only the visible page. The page count and
        // titles both come from titles, so a new page needs an entry there and a branch in
        // getItem.
        pager.adapter = object : FragmentPagerAdapter(childFragmentManager, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            override fun getItem(position: Int): Fragment =
                if (position == 0) HomePagerFragment.newInstance() else ViewProfileFragment.newInstance()

            override fun getCount(): Int = titles.size
            override fun getPageTitle(position: Int): CharSequence = titles[position]
        }
        pager.addOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                // Fires whenever the page changes, whether by swipe, tab tap or setCurrentItem,
                // including changes made by onFragmentEvent.
                BusProvider.getInstance().post(UpdateEvent(4, position))
            }
        })
        view.findViewById<TabLayout>(R.id.bottomTabs).setupWithViewPager(pager)
        BusProvider.getInstance().register(this)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        BusProvider.getInstance().unregister(this)
    }

    @Subscribe
    fun onFragmentEvent(fragmentEvent: FragmentEvent) {
        if (fragmentEvent.fragmentType == 3) {
            // dataType is used as the page index; when there is no view, nothing happens.
            view?.findViewById<ViewPager>(R.id.launcherPager)?.currentItem = fragmentEvent.dataType
        }
    }

    companion object {
        fun newInstance(): LauncherFragment {
            return LauncherFragment()
        }
    }
}
