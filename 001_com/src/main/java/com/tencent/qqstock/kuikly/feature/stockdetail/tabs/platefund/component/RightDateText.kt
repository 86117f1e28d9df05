/*
 * Applies the right date label's attributes to a text view. The text, size and colour come from
 * RightDateTextAttr.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.TextView

/**
 * RightDateText.kt - 日期标签右侧文字
 */
internal class RightDateText(private val view: PlateMoneyFlowHistoryView) : (TextView) -> Unit {
    override fun invoke(qsText: TextView) {
        qsText.attr(RightDateTextAttr(view))
    }
}
