/*
 * Shows a bottom sheet with two selectable lists, service rows and status rows, which it reads
 * from the newInstance arguments and reports back to the hosting MerchantActivity. onCreate copies
 * each list and keeps each row's isSelected flag in a parallel working list. onViewCreated binds
 * each list to its own SheetAdapter, with this fragment as the listener for both. Taps change the
 * working flags. Apply copies them onto the rows and calls applyFilter with a service index and
 * the selected status ids. Reset clears everything and calls applyFilter(true, 0, empty list).
 */
package com.eltabex.dialogs

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eltabex.R
import com.eltabex.activities.MerchantActivity

class ListSheetDialogFragment : BottomSheetDialogFragment(),View.OnClickListener,SheetAdapter.OnItemSelectedListener{

    val data = ArrayList<MultiSheetSelect>()

    val dataStatus = ArrayList<MultiSheetSelect>()

    /**
     * Working copy of each data row's isSelected, at the same indexes as data. Multi-select taps
     * change only this list until Apply copies it back onto the rows.
     */
    val selected = ArrayList<Boolean>()

    val selectedStatus = ArrayList<Boolean>()

    /**
     * Set in onCreate from each row's isSingleSelected. Each row overwrites it, so the last row of
     * dataStatus decides it for both lists, or the last row of data when dataStatus is empty. It
     * stays false when both lists are empty.
     */
    var isSingleSelection = false

    var type = 0

    var title: String? = ""

    lateinit var  adapter: SheetAdapter

    lateinit var  adapterStatus: SheetAdapter

    private var mContext: Context? = null

    lateinit var activity: MerchantActivity

    override fun getTheme(): Int {
        return R.style.HippoBottomSheetDialogTheme
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        this.mContext = context
    }

    companion object {
        const val TAG = "ListSheetDialogFragment"
        /**
         * The Bundle keys written here must match the ones onCreate reads back.
         */
        fun newInstance(type:Int,title: String,data: ArrayList<MultiSheetSelect>,dataStatus : ArrayList<MultiSheetSelect>): ListSheetDialogFragment {
            val fragment = ListSheetDialogFragment()
            val bundle = Bundle()
            bundle.putSerializable("data", data)
            bundle.putSerializable("dataStatus", dataStatus)
            bundle.putString("title", title)
            bundle.putInt("type", type)
            fragment.arguments = bundle
            return fragment
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (arguments != null) {
            data.addAll(requireArguments().getSerializable("data") as ArrayList<MultiSheetSelect>)
            dataStatus.addAll(requireArguments().getSerializable("dataStatus") as ArrayList<MultiSheetSelect>)
            title = requireArguments().getString("title")
            type = requireArguments().getInt("type")

            for(index in 0 until data.size) {
                isSingleSelection = data[index].isSingleSelected
                selected.add(data[index].isSelected)
            }

            for(index in 0 until dataStatus.size) {
                isSingleSelection = dataStatus[index].isSingleSelected
                selectedStatus.add(dataStatus[index].isSelected)
            }


        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,  savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.sheet_list_layout, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<AppCompatTextView>(R.id.titleView)?.text = title
        // Both adapters share this fragment as listener; only the status adapter below is created
        // with true.
        adapter = SheetAdapter(data,false,this)
        view.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = adapter

        adapterStatus = SheetAdapter(dataStatus,true,this)
        view.findViewById<RecyclerView>(R.id.recyclerViewStatus)?.adapter = adapterStatus

        view.findViewById<AppCompatTextView>(R.id.resetBtn)?.setOnClickListener(this)

        view.findViewById<AppCompatButton>(R.id.applyBtn)?.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v!!.id) {
            // Reset clears both the rows and the working flags, then reports an empty filter at
            // once, with no Apply needed.
            R.id.resetBtn -> {
                for(index in 0 until selected.size) {
                    data[index].isSelected = false
                    selected[index] = false
                }
                adapter.notifyDataSetChanged()

                for(index in 0 until selectedStatus.size) {
                    dataStatus[index].isSelected = false
                    selectedStatus[index] = false
                }
                adapterStatus.notifyDataSetChanged()

                (context as MerchantActivity).applyFilter(true, 0, ArrayList())
                dismiss()
            }

            R.id.applyBtn -> {
                updateValues()
                dismiss()
            }
        }
    }

    private fun updateValues(){
        // serviceId ends as the highest selected index, not a row id. With rows 0 and 2 selected,
        // 2 is sent. It stays 0 when no row is selected.
        var serviceId = 0
        val ids = ArrayList<Int>()

        for(index in 0 until selected.size) {
            data[index].isSelected = selected[index]
            if(data[index].isSelected)
                serviceId = index
        }

        // Status rows report their id field rather than their index.
        for(index in 0 until selectedStatus.size) {
            dataStatus[index].isSelected = selectedStatus[index]
            if(dataStatus[index].isSelected)
                ids.add(dataStatus[index].id)
        }

        (context as MerchantActivity).applyFilter(false,serviceId, ids)
    }

    /**
     * In single mode the service list clears every row before marking the tapped position, so at
     * most one service stays selected. The status list in single mode only sets the tapped row.
     */
    override fun onItemSelected(isSelected: Boolean, position: Int, isFilterStatus : Boolean) {
        if(!isFilterStatus) {//service
            if (isSingleSelection) {//single select
                for (index in 0 until selected.size) {
                    selected[index] = false
                    data[index].isSelected = false
                }
                data[position].isSelected = isSelected
                selected[position] = isSelected
                adapter.notifyDataSetChanged()
            } else {//multi select
                // Only the working copy changes here. The rows keep their old isSelected unless
                // Apply copies the flags over.
                selected[position] = isSelected
            }
        } else {//status

            if (isSingleSelection) {//single select
                dataStatus[position].isSelected = isSelected
                selectedStatus[position] = isSelected
                adapterStatus.notifyDataSetChanged()
            } else {//multi select
                selectedStatus[position] = isSelected
            }
        }


    }



}
