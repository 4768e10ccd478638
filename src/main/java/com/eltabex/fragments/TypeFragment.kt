/*
 * Inflates the type layout and passes its option container and the filter model's chat type list
 * to FilterActivity.addOptions to draw them. A host other than FilterActivity makes the cast throw
 * ClassCastException.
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
import com.eltabex.databinding.FragmentTypeBinding

/**
 * Chat type tab of the all-chats filter: unassigned, assigned to me, assigned to others.
 */
class TypeFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding: FragmentTypeBinding = DataBindingUtil.inflate(inflater, R.layout.fragment_type, container, false)
        val filterActivity = requireActivity() as FilterActivity
        filterActivity.addOptions(binding.llOptions, filterActivity.getFilterModel().chatTypeList)
        return binding.root
    }
}
