/*
 * Toggles the visitor info list between two display modes when the show more view is clicked. The
 * view's current localized label stands for the state. When it reads show more, the label becomes
 * show less, showData(false) runs and the scroll view jumps to the bottom. Any other label
 * switches it back and runs showData(true).
 */
package com.eltabex.fragments

import android.content.Context
import android.view.View
import android.widget.TextView

import androidx.core.widget.NestedScrollView

import com.eltabex.R
import com.eltabex.langs.Restring

internal class ShowMoreClickListener(private val fragment: ChatOptionFragment) : View.OnClickListener {

    /**
     * Click listener for show more/show less button on Visitor Info tab
     * @param view The clicked view
     */
    override fun onClick(view: View?) {
        // Clicks do nothing until the fragment has an info adapter.
        if (fragment.infoAdapter != null) {
            // The label and the localized show more string are compared without regard to case.
            if (fragment.requireView().findViewById<TextView>(R.id.show_more_view).text.toString()
                    .equals(
                        Restring.getString(
                            fragment.activity as Context?,
                            R.string.show_more
                        ), ignoreCase = true
                    )
            ) {
                fragment.requireView().findViewById<TextView>(R.id.show_more_view)
                    .setText(
                        Restring.getString(
                            fragment.activity as Context?,
                            R.string.show_less
                        )
                    )
                fragment.infoAdapter?.showData(false)
                // Posting the scroll delays it until after the current layout pass, so the scroll
                // can reach the bottom of the updated content.
                fragment.requireView().findViewById<NestedScrollView>(R.id.scrollView).post {
                    fragment.requireView().findViewById<NestedScrollView>(R.id.scrollView)
                        .fullScroll(View.FOCUS_DOWN)
                }
            } else {
                fragment.requireView().findViewById<TextView>(R.id.show_more_view)
                    .setText(
                        Restring.getString(
                            fragment.activity as Context?,
                            R.string.show_more
                        )
                    )
                fragment.infoAdapter?.showData(true)
            }
        }
    }
}
