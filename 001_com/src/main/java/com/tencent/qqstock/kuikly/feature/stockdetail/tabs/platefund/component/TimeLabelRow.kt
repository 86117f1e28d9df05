/*
 * Applies TimeLabelRowAttr, then adds the open, midday and close time labels in that order, each
 * addText block running one builder on its new text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class TimeLabelRow(private val view: PlateMoneyFlowTodayView) : ((DivView) -> Unit) {
    override fun invoke(div: DivView) { div.apply {
        attr(TimeLabelRowAttr(view))
        addText { OpenTimeText(view)(this) }
        addText { MiddayTimeText(view)(this) }
        addText { CloseTimeText(view)(this) }
    } }
}
