package com.eltabex.fragments

import android.app.Dialog
import android.view.View

/**
 * Reusable click listener: whichever view it is set on dismisses this one dialog.
 */
internal class DialogDismissListener(private val dialog: Dialog) : View.OnClickListener {

    /**
     * Handles the click event by dismissing the dialog associated with this listener.
     *
     * @param view The clicked view
     * @return Unit
     */
    override fun onClick(view: View?) {
        dialog.dismiss()
    }

}
