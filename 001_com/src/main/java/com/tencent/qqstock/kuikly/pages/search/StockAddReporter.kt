/*
 * Sends a search_view_add_stock custom event when a stock is added from a fund search cell, tagged
 * with module, scene, stock code, position and source.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.module.TPReportModule
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellViewEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

internal class StockAddReporter(
    private val event: SearchStockCellViewEvent,
    private val stock: SearchStock,
    private val index: Int
): (SearchStock) -> Unit {
    override fun invoke(it: SearchStock) {
        // The report module is looked up by name through the cell event's pager on every add,
        // using the stock captured at construction.
        val reportModule = event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule")
        // The index goes out one-based, so the first cell reports 1.
        reportModule.trackCustomEvent(
            "search_view_add_stock",
            hashMapOf(
                "module" to "searchModuleFund",
                "scene" to "searchSceneFund",
                "stockid" to stock.stockCode,
                "index" to (index + 1).toString(),
                "searchSource" to stock.source
            )
        )
    }
}
