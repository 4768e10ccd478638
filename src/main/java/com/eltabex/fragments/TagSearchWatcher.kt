package com.eltabex.fragments

import android.text.Editable
import android.text.TextWatcher

import androidx.recyclerview.widget.RecyclerView

import com.eltabex.adapters.ShowTagsAdapter
import com.eltabex.model.LoginResponse.Tag

import java.util.ArrayList
import java.util.Locale

import kotlin.jvm.internal.Ref

/**
 * Handles tag search in the chat options fragment.
 * This class is used to listen for text changes in the search bar and filter the tags list.
 */
class TagSearchWatcher(
    private val fragment: ChatOptionFragment,
    private val tagData: List<Tag>,
    private val selectedTag: Ref.ObjectRef<ArrayList<Tag>>,
    private val rvLabels: RecyclerView
) : TextWatcher {

    /**
     * Called while the text in the EditText is changing. Not used;
     * filtering happens in [afterTextChanged].
     *
     * @param charSequence The updated text.
     * @param i The start position of the change.
     * @param i1 The length of text before the change.
     * @param i2 The length of text after the change.
     */
    override fun onTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}

    /**
     * Called before the text in the EditText is changed.
     * @param charSequence The text in the EditText before the change.
     * @param i The start position of the change.
     * @param i1 The count of characters being replaced.
     * @param i2 The count of characters being added.
     */
    override fun beforeTextChanged(charSequence: CharSequence, i: Int, i1: Int, i2: Int) {}


    /**
     * Called after the text in the EditText is changed.
     *
     * This method will clear the currently filtered tag list
     * and add any tags from the original tag list that contain the text
     * entered in the EditText (case-insensitive). It will then set
     * the filtered list in the adapter and update the RecyclerView.
     *
     * @param editable The new text in the EditText.
     */
    override fun afterTextChanged(editable: Editable) {
        // A fresh list on every edit, rebuilt from the full tagData. Cleared search text matches
        // every tag, since any name contains the empty string.
        fragment.filteredTagData = ArrayList()
        val size: Int = tagData.size
        for (i in 0 until size) {
            // Both sides are lowercased with the default locale, so matching ignores case.
            if (tagData[i].tagName.lowercase(Locale.getDefault())
                    .contains(editable.toString().lowercase(Locale.getDefault()))
            ) {
                // Matches are copied into new Tag objects rather than shared with tagData. Only
                // these four fields carry over.
                val tag = Tag()
                tag.colorCode = tagData[i].colorCode
                tag.status = tagData[i].status
                tag.tagId = tagData[i].tagId
                tag.tagName = tagData[i].tagName
                fragment.filteredTagData.add(
                    tag
                )
            }
        }
        // A new adapter is built per edit and installed on rvLabels, replacing the previous one.
        fragment.showTagsAdapter = ShowTagsAdapter(
            fragment.filteredTagData,
            object : ShowTagsAdapter.ShowTagsListener {
                override fun onAssignTags(tags: Tag?, position: Int) {
                    if (tags != null) {
                        // The lookup relies on Tag.equals. An equal entry is overwritten in place,
                        // otherwise the tag is appended. Null tags are ignored.
                        val index: Int = selectedTag.element.indexOf(tags)
                        if (index == -1) {
                            selectedTag.element.add(tags)
                        } else {
                            selectedTag.element.set(index, tags)
                        }
                    }
                }
            })
        rvLabels.adapter = fragment.showTagsAdapter
    }


}
