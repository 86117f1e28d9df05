/*
 * Reports that a stock was added from a history cell, through the pager's report module. It sends
 * three events that share the stock code and a one-based position.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellViewEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.module.TPReportModule


internal class HistoryCellExpose(
    private val event: SearchStockCellViewEvent,
    private val index: Int
) : Function1<SearchStock, Unit> {
    override fun invoke(stock: SearchStock) {
        // The stock comes from the callback argument, not from the cell's own field; index 0 is
        // sent as "1".
        event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "search_view_add_stock",
            hashMapOf(
                "scene" to "searchHistory",
                "stockid" to stock.stockCode,
                "index" to (index + 1).toString(), // 从 1 开始
            ),
        )

        // Same stock code and position under a second event name; each event is tracked on its
        // own.
        event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "base.search.history.add_stock",
            hashMapOf(
                "stockid" to stock.stockCode,
                "index" to (index + 1).toString(), // 从 1 开始
            ),
        )

        // Uses the contentId and clickSerialNumber keys, like HistoryCellClick, but here the
        // position is one-based.
        event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "jichu.sousuo_qishiye.add_from_history",
            hashMapOf(
                "contentId" to stock.stockCode,
                "clickSerialNumber" to (index + 1).toString(), // 从 1 开始
            ),
        )
    }
}
