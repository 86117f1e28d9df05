/*
 * Configures a TextView as the opening-time axis label by applying OpenTimeTextAttr built from the
 * owning view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class OpenTimeText(private val view: PlateMoneyFlowTodayView) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(OpenTimeTextAttr(view))
    }
}
