/*
 * Applies the left date label's attributes to a text view. The text, size and colour come from
 * LeftDateTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

/**
 * LeftDateText.kt - 日期标签左侧文字
 */
internal class LeftDateText(private val view: PlateMoneyFlowHistoryView) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(LeftDateTextAttr(view))
    }
}
