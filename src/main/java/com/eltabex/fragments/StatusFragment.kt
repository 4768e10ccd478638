/*
 * Inflates the status layout and passes its option container and the filter model's status list to
 * FilterActivity.addOptions, which draws the choices. The host must be a FilterActivity, and no
 * state is kept here.
 */
package com.eltabex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.Fragment
import com.eltabex.R
import com.eltabex.activities.FilterActivity
import com.eltabex.databinding.FragmentStatusBinding

/**
 * Status tab of the chat filter: open and closed chats.
 */
class StatusFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentStatusBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_status, container, false)
        val filterActivity = requireActivity() as FilterActivity
        filterActivity.addOptions(binding.llOptions, filterActivity.getFilterModel().statusList)
        return binding.root
    }
}
