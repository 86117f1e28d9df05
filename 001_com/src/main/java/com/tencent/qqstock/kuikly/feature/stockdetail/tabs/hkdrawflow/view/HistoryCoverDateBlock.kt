/*
 * Applies the date text attributes to a text view, using a new attr object bound to the history
 * view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

// 日期
internal class HistoryCoverDateBlock(
    private val historyView: HKHistoryView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(HistoryCoverDateAttr(historyView))
    }
}
