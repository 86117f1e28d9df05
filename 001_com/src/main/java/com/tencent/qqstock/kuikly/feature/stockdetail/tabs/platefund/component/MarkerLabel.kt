/*
 * Configures a TextView with MarkerLabelAttr, passing on the label string and owning view it was
 * constructed with.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class MarkerLabel(
    private val label: String,
    private val view: PlateMoneyFlowTodayView
) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(MarkerLabelAttr(label, view))
    }
}
