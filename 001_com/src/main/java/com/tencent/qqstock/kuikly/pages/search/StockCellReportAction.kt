/*
 * Sends a custom tracking event for a stock clicked in the fund search, naming the stock code, the
 * stock's source and its position in the list.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellViewEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

class StockCellReportAction(
    private val event: SearchStockCellViewEvent, private val stock: SearchStock, private val index: Int
) : (SearchStock) -> Unit {
    override fun invoke(it: SearchStock): Unit {
        // The module is looked up through the event's pager on each call, and the cast throws if
        // the registered module is not a TPReportModule.
        val reportModule = event.pager.acquireModule("KuiklyBridgeReportModule") as TPReportModule

        reportModule.trackCustomEvent(
            key = "search_view_add_stock", pageInfo = hashMapOf(
                "module" to "searchModuleFund",
                "scene" to "searchSceneFund",
                "stockid" to stock.stockCode,
                "index" to (index + 1).toString(),
                "searchSource" to stock.source
            )
        )
    }
}
