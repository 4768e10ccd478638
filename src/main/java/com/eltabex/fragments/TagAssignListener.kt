package com.eltabex.fragments

import com.eltabex.adapters.ShowTagsAdapter
import com.eltabex.model.LoginResponse.Tag

import java.util.ArrayList

import kotlin.jvm.internal.Ref

/**
 * A listener for tag assignment.
 * Called when a user selects a tag to assign; the tag is added to the
 * selected list, or replaces its existing entry there.
 * Parameters:
 *       tags Tag The selected tag
 */
class TagAssignListener(private val selectedTag: Ref.ObjectRef<ArrayList<Tag>>) :
    ShowTagsAdapter.ShowTagsListener {
    /**
     * Null tags are ignored. A tag equal to an existing entry (by Tag.equals) overwrites it at its
     * index, so this call never adds a second equal entry.
     */
    override fun onAssignTags(tags: Tag?, position: Int) {
        if (tags != null) {
            val index: Int = selectedTag.element.indexOf(tags)
            if (index == -1) {
                selectedTag.element.add(tags)
            } else {
                selectedTag.element.set(index, tags)
            }
        }
    }
}
