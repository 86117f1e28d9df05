/*
 * Acts as the marker box condition and reports whether the view records an active long press.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

internal class IsLongPressingLambda(
    private val view: PlateMoneyFlowTodayView
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        return view.isLongPressing
    }
}
