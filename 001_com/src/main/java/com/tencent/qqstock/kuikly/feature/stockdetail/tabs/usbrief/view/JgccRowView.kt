package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class JgccRowView(
    private val view: USBriefStockHolderView,
) : Function1<DivView, Unit> {
    override fun invoke(divView: DivView) {
        divView.attr(RowCenterAttr)
        // The click is bound on the row itself, so tapping the date or the arrow triggers the
        // detail callback.
        divView.event(JgccDetailEvent(view))

        com.tencent.qqstock.kuikly.widget.basic.addText { JgccUpdateDateView(view)(this) }
        com.tencent.qqstock.kuikly.widget.basic.addText { JgccArrowIconView(view)(this) }
    }
}
