/*
 * Enumerates history line kinds, each with a fixed dataIndex from 2 to 5.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

internal enum class HistoryLineType(val dataIndex: Int) {
    ALL_MONEY(2), BANKER(3), AVERAGE(4), PRICE(5)
}
