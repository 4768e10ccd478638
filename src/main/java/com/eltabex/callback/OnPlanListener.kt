/*
 * Callback for actions on a listed plan: click, view-only, edit and delete. Each one passes the
 * item position and its PlanData.
 */
package com.eltabex.callback

import com.eltabex.model.payment.PlanData

interface OnPlanListener {
    fun onPlanClicked(pos: Int, planData: PlanData)
    fun onPlanViewOnly(pos: Int, planData: PlanData)
    fun onPlanEditView(pos: Int, planData: PlanData)
    fun onDeleteClicked(pos: Int, planData: PlanData)
}
