/*
 * Builds the date row: it applies the row layout, then adds the left and right date texts, which
 * space-between places at opposite ends.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

/**
 * DateRowBlock.kt - 时间区间标签行（左右各一个日期）
 */
internal class DateRowBlock(private val view: PlateMoneyFlowHistoryView) : (DivView) -> Unit {
    override fun invoke(div: DivView) {
        div.attr(DateRowAttr(view))
        // The left text is added first, and this order decides which end each label takes.
        div.addText { LeftDateText(view).invoke(this) }
        div.addText { RightDateText(view).invoke(this) }
    }
}
