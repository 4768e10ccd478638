/*
 * Shows a bottom sheet of attachment choices (camera, gallery, audio, files, video and a payment
 * row) and hands the tapped row's view id to the host chat activity. onCreateView binds the rows
 * and labels and sets the payment row's visibility from the HippoConfig attributes and the
 * "hidePayment" argument. It also registers the fragment as click listener on all six rows.
 * onClick closes the sheet and forwards the id, so mapping ids to screens is left to the activity.
 * newInstance builds the fragment with the argument bundle that onCreateView reads.
 */
package com.eltabex.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.eltabex.HippoConfig
import com.eltabex.R
import com.eltabex.activities.FuguChatActivity
import com.eltabex.activities.HippoChatActivity
import com.eltabex.langs.Restring

/*
    1. call the fragment open from bottom
    2. on click in list send result to activity to open the corresponding screen
 */
class AttachmentSheetFragment : BottomSheetDialogFragment(), View.OnClickListener {
    /**
     * Row and label views are looked up in onCreateView and stay null until then; all six rows
     * share this fragment as their click listener.
     */
    var llCamera: LinearLayout? = null
    var llGallery: LinearLayout? = null
    var llAudio: LinearLayout? = null
    var llFiles: LinearLayout? = null
    var llVideo: LinearLayout? = null
    var llPayment: LinearLayout? = null
    var cameraTxt: TextView? = null
    var photoTxt: TextView? = null
    var videoTxt: TextView? = null
    var audioTxt: TextView? = null
    var fileTxt: TextView? = null
    var paymentTxt: TextView? = null
    val chatActivity: FuguChatActivity? = null

    override fun onClick(v: View?) {

        // The sheet is dismissed before the id is forwarded, so it closes whatever the activity
        // then does; if the host is neither chat activity, a tap only dismisses.
        dismiss()

        if (activity is FuguChatActivity) {
            (activity as FuguChatActivity).openScreenFromSheet(v?.id!!)
        } else if (activity is HippoChatActivity) {
            (activity as HippoChatActivity).openScreenFromSheet(v?.id!!)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    /**
     * The style id returned here is what the dialog fragment builds its dialog with.
     */
    override fun getTheme(): Int {
        return R.style.HippoBottomSheetDialogTheme
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        BottomSheetDialog(requireContext(), theme)

        val view = inflater.inflate(R.layout.attachmnet_bottom_sheet, container, false)
        llCamera = view.findViewById(R.id.llCamera)
        llGallery = view.findViewById(R.id.llGallery)
        llAudio = view.findViewById(R.id.llAudio)
        llFiles = view.findViewById(R.id.llFiles)
        llVideo = view.findViewById(R.id.llVideo)
        llPayment = view.findViewById(R.id.llPayment)
        cameraTxt = view.findViewById(R.id.cameraTxt)
        photoTxt = view.findViewById(R.id.photoTxt)
        videoTxt = view.findViewById(R.id.videoTxt)
        audioTxt = view.findViewById(R.id.audioTxt)
        fileTxt = view.findViewById(R.id.fileTxt)
        paymentTxt = view.findViewById(R.id.paymentTxt)

        val args = this.arguments
        // hide is true only when arguments exist and hold hidePayment = true; missing arguments or
        // false leave the row as the config decides.
        val hide = args != null && (args.containsKey("hidePayment") && args.getBoolean("hidePayment", false))

        // The row is turned visible here only when the config attributes, their additionalInfo and
        // showPaymentButton() all allow it; otherwise its layout visibility stands.
        if (HippoConfig.getInstance().attributes != null
                && HippoConfig.getInstance().attributes.additionalInfo != null
                && HippoConfig.getInstance().attributes.additionalInfo.showPaymentButton()) {
            llPayment?.visibility = View.VISIBLE
        }

        // The argument overrides the config: if the config shows the row but the fragment came
        // from newInstance(true), the row ends GONE.
        if (llPayment?.visibility == View.VISIBLE && hide) {
            llPayment?.visibility = View.GONE
        }


        // Labels are read through Restring with the host activity, so they follow its strings and
        // not fixed layout text.
        cameraTxt?.text = Restring.getString(activity, R.string.camera)
        photoTxt?.text = Restring.getString(activity, R.string.hippo_photos)
        videoTxt?.text = Restring.getString(activity, R.string.video)
        audioTxt?.text = Restring.getString(activity, R.string.fugu_audio)
        fileTxt?.text = Restring.getString(activity, R.string.hippo_files)
        paymentTxt?.text = Restring.getString(activity, R.string.hippo_payment)

        llCamera?.setOnClickListener(this)
        llGallery?.setOnClickListener(this)
        llAudio?.setOnClickListener(this)
        llFiles?.setOnClickListener(this)
        llVideo?.setOnClickListener(this)
        llPayment?.setOnClickListener(this)
        return view
    }


    fun newInstance(): AttachmentSheetFragment {
        return newInstance(false)
    }

    /**
     * isPayment is stored as hidePayment, so passing true hides the payment row; the no-argument
     * overload passes false.
     */
    fun newInstance(isPayment: Boolean): AttachmentSheetFragment {
        val attachmentSheetFragment = AttachmentSheetFragment()
        val bundle = Bundle()
        bundle.putBoolean("hidePayment", isPayment)
        attachmentSheetFragment.arguments = bundle
        return attachmentSheetFragment
    }
}
