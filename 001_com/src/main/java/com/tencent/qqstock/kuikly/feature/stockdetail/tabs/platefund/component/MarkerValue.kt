/*
 * Configures a TextView with PlateMoneyFlowTodayMarkerValueAttr, forwarding the value text, the
 * owning view and the color the caller chose for that value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextView

internal class MarkerValue(
    private val value: String,
    private val view: PlateMoneyFlowTodayView,
    private val valueColor: Color
) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(PlateMoneyFlowTodayMarkerValueAttr(value, view, valueColor))
    }
}
