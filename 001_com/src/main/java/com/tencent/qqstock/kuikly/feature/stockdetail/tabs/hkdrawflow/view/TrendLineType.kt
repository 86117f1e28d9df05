/*
 * Enumerates trend line kinds with dataIndex 1 to 4; PRICE is 1 here but 5 in HistoryLineType.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

internal enum class TrendLineType(val dataIndex: Int) {
    PRICE(1), ALL_MONEY(2), BANKER(3), RETAIL(4)
}
