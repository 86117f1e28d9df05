/*
 * Builds the chart header. It applies the header attributes, then adds the title text and the time
 * text in that order.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

// 表头
internal class HistoryHeaderBlock(
    private val historyView: HKHistoryView,
) : (DivView) -> Unit {
    override fun invoke(divView: DivView) {
        // Attributes are set before the texts are added.
        divView.attr(HistoryHeaderAttrBlock(historyView))
        divView.addText { HistoryHeaderTitleBlock(historyView).invoke(this) }
        divView.addText { HistoryHeaderTimeBlock(historyView).invoke(this) }
    }
}
