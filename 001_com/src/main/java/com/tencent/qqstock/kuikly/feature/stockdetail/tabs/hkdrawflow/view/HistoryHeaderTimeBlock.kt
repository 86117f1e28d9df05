/*
 * Applies the header time text attributes to a text view, using the history view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

// 表头文本
internal class HistoryHeaderTimeBlock(
    private val historyView: HKHistoryView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(HistoryHeaderTimeAttr(historyView))
    }
}
