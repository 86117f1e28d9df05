/*
 * Configures a TextView as the closing-time axis label by applying CloseTimeTextAttr built from
 * the owning view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class CloseTimeText(private val view: PlateMoneyFlowTodayView) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(CloseTimeTextAttr(view))
    }
}
