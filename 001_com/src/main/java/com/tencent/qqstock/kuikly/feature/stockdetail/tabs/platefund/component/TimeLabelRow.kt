package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.QSText

internal class TimeLabelRow(private val view: PlateMoneyFlowTodayView) : ((DivView) -> Unit) {
    override fun invoke(div: DivView) { div.apply {
        attr(TimeLabelRowAttr(view))
        // Labels are added in time order, so reordering these lines reorders them on screen.
        QSText { OpenTimeText(view)(this) }
        QSText { MiddayTimeText(view)(this) }
        QSText { CloseTimeText(view)(this) }
    } }
}
