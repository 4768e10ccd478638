/*
 * Bottom sheet that lists the business templates of a PrescriptionTemplateData in a vertical list;
 * a tap on a row, handled by PrescriptionTemplateAdapter, opens the prescription form on the
 * attached activity. onAttach stores the context and activity first, then onCreateView inflates
 * the sheet and init wires up the title, layout manager and adapter. channelID is passed through
 * to each row's launch.
 */
package com.eltabex.PrescriptionModule

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eltabex.PrescriptionModule.model.PrescriptionTemplateData
import com.eltabex.R
import com.eltabex.langs.Restring

class PrescriptionBottomSheetFragment(
    prescriptionData: PrescriptionTemplateData,
    var activity: Activity,
    var channelID:String
) : BottomSheetDialogFragment() {
    var prescriptionTemplateData: PrescriptionTemplateData
    private var prescriptionTemplateAdapter: PrescriptionTemplateAdapter? = null
    private var prescriptionRV: RecyclerView?=null
    private var titleTV: TextView? = null
    private var mView: View? = null
    private var mContext: Context? = null

    init {
        this.prescriptionTemplateData = prescriptionData
    }

    /**
     * Applies the app's bottom sheet dialog style.
     */
    override fun getTheme(): Int {
        return R.style.HippoBottomSheetDialogTheme
    }

    /**
     * Kept across a configuration change, as it has no constructor the system could rebuild it
     * with.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        retainInstance = true
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val mView = inflater.inflate(R.layout.bottom_sheet_prescription_template, container, false)
        mView.apply {
            init(this)
        }
        return mView
    }

    /**
     * onAttach runs before onCreateView, so mContext is set when init builds the layout manager.
     * A sheet kept across a configuration change works on the new activity.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        mContext = context
        activity = context as Activity
    }

    /**
     * The inflated layout must contain a RecyclerView with id prescriptionRV and a TextView with
     * id titleTV, or these casts throw.
     */
    private fun init(rootView: View) {
        prescriptionRV = rootView.findViewById<View>(R.id.prescriptionRV) as RecyclerView
        titleTV = rootView.findViewById<View>(R.id.titleTV) as TextView
        var layoutManager = LinearLayoutManager(mContext)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        titleTV?.text = Restring.getString(activity,R.string.select_e_form_template)
        titleTV?.typeface = Typeface.DEFAULT_BOLD
        prescriptionRV?.layoutManager = layoutManager
        // The adapter receives this list itself, not a copy, so it shows whatever the template
        // data holds.
        val businessTemplates = prescriptionTemplateData.data.businessTemplates
        prescriptionTemplateAdapter = PrescriptionTemplateAdapter(businessTemplates, this.activity,channelID)
        prescriptionRV?.adapter = prescriptionTemplateAdapter

    }
}
