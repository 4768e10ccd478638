/*
 * Shows a full-screen, translucent, non-cancellable dialog built from the dialog_groupcall layout
 * and later hides it, holding one dialog at a time.
 */
package com.eltabex.dialogs

import android.app.Dialog
import android.content.Context
import android.view.WindowManager
import com.eltabex.R

object ShowDialg {
    /**
     * Only the most recent dialog is kept; calling showDialog again dismisses the previous one
     * before showing the new one.
     */
    private var dialog: Dialog? = null
    fun showDialog(activity: Context) {
        try {
            // A failure while dismissing the old dialog is ignored so that the new one is still
            // shown.
            dialog?.let { runCatching { it.dismiss() } }
            dialog = Dialog(
                activity,
                android.R.style.Theme_Translucent_NoTitleBar
            )
            dialog?.setContentView(R.layout.dialog_groupcall)
            val window = dialog?.window!!
            val wlp = window.attributes
            wlp.dimAmount = 1.0f
            window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
            // Neither back nor an outside tap can close it; only hideDialog does.
            dialog?.setCancelable(false)
            dialog?.setCanceledOnTouchOutside(false)
            dialog?.show()

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun hideDialog(){
        dialog?.dismiss()
    }
}
