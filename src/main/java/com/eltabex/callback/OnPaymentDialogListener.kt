/*
 * Callback for payment dialog results: a plan deleted at a position, delete error text, payment
 * sent, or payment updated.
 */
package com.eltabex.callback

interface OnPaymentDialogListener {
    fun onPlanDeleted(position : Int)
    fun onPlanDeleteError(error: String)
    fun onPaymentSent()
    fun onPaymentUpdate()

}
