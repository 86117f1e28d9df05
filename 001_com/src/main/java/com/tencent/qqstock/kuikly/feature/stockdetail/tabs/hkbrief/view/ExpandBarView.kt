/*
 * Assembles the collapse-all bar from its row layout, tap handler, label and icon.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * 全部收起按钮
 */
internal class ExpandBarView(private val view: HKBriefRevenueListView) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(ExpandBarAttr)
        it.event(ExpandBarEvent(view))

        it.addText(init = ExpandBarText(view))

        // The icon is added after the label, so it comes second in the row.
        it.addText(init = ExpandBarIcon(view))
    }
}
