/*
 * Supplier that reads isLongPressing from the history view on each call rather than capturing it
 * once.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

// 是否正在长按
internal class HistoryIsLongPressing(
    private val historyView: HKHistoryView,
) : () -> Any? {
    override fun invoke(): Any? = historyView.isLongPressing
}
