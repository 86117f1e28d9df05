/*
 * Applies the time label attributes to a text view, using a new attr object tied to the history
 * view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.TextView

// 时间
internal class HistoryCoverTimeBlock(
    private val historyView: HKHistoryView,
) : (TextView) -> Unit {
    override fun invoke(textView: TextView) {
        textView.attr(HistoryCoverTimeAttr(historyView))
    }
}
