package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HKBriefRevenueEmptyView(private val ctx: HKBriefRevenueListView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        // Container attributes are applied first, then a single QSText child shows the placeholder
        // message.
        it.attr(HKBriefRevenueEmptyAttr(ctx))
        // Trailing lambda so QSText keeps its default for the leading parameter
        it.addText { HKBriefRevenueEmptyText(ctx)(this) }
    }
}
