/*
 * Lists the history lengths of 5, 10 and 20 days, each with a display label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

internal enum class HistoryPeriod(val days: Int, val label: String) {
    FIVE(5, "5日"), TEN(10, "10日"), TWENTY(20, "20日")
}
