/*
 * Builds the cover's first row. It applies the row layout, then adds the time label followed by
 * the date text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

// 时间+日期 行
internal class HistoryCoverRowBlock(
    private val historyView: HKHistoryView,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        divView.attr(HistoryCoverRowAttr(historyView))
        // Order matters with space-between: the first child sits at the left end and the second at
        // the right.
        divView.addText { HistoryCoverTimeBlock(historyView).invoke(this) }  // 时间
        divView.addText { HistoryCoverDateBlock(historyView).invoke(this) }  // 日期
    }
}
