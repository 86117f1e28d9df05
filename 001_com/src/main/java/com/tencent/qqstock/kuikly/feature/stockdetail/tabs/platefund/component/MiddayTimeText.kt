/*
 * Configures a TextView as the midday axis label by applying MiddayTimeTextAttr built from the
 * owning view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

internal class MiddayTimeText(private val view: PlateMoneyFlowTodayView) : ((TextView) -> Unit) {
    override fun invoke(textView: TextView) {
        textView.attr(MiddayTimeTextAttr(view))
    }
}
