/*
 * Shows a list of MultiSheetSelect entries in a RecyclerView, each as a row with a name and a
 * checkbox. Each checkbox shows its entry's isSelected flag. A user tap sends the new state, the
 * row's adapter position and the adapter's isStatusFilter flag to the OnItemSelectedListener. The
 * adapter never updates isSelected itself, so the listener's owner must change the list for the
 * state to survive rebinding.
 */
package com.eltabex.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eltabex.R
import kotlinx.android.synthetic.main.item_multi_selection.view.*

class SheetAdapter (
    var multiSheetSelect: ArrayList<MultiSheetSelect>,
    var isStatusFilter: Boolean,
    var onItemSelectedListener: OnItemSelectedListener
) : RecyclerView.Adapter<SheetAdapter.ViewHolder>() {

    // Set in onCreateViewHolder, so reading it before the first holder is created throws.
    lateinit var context: Context
    interface OnItemSelectedListener {
        fun onItemSelected(isSelected: Boolean, position: Int, isStatusFilter: Boolean)
    }


    class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(
            multiSheetSelect: MultiSheetSelect,
            onItemSelectedListener: OnItemSelectedListener,
            isStatusFilter: Boolean

        ) = with(itemView) {

            itemView.itemView.itemName.text = multiSheetSelect.name
            itemView.itemView.itemCheckBox.isChecked = multiSheetSelect.isSelected
            itemView.itemView.itemCheckBox.visibility = View.VISIBLE

            // isChecked is assigned above while a recycled holder still has its previous listener
            // attached, which is why that listener must ignore changes that were not pressed.
            itemView.itemView.itemCheckBox.setOnCheckedChangeListener { buttonView, isChecked ->
                // only react to changes made by the user, not by binding
                if (buttonView.isPressed) {
                    onItemSelectedListener.onItemSelected(isChecked,adapterPosition,isStatusFilter)
                }
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        context = parent.context
        return ViewHolder(
            LayoutInflater.from(context).inflate(
                R.layout.item_multi_selection,
                parent, false
            )
        )
    }

    override fun getItemCount(): Int {
        return multiSheetSelect.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = multiSheetSelect[position]
        holder.bind(item, onItemSelectedListener, isStatusFilter)
    }


}
