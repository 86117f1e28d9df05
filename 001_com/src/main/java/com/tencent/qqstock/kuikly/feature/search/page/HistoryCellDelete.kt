/*
 * Removes a stock from the page's history list when its delete control fires, then reports the
 * deletion together with the position the stock had.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.module.TPReportModule


internal class HistoryCellDelete(private val ctx: CSearchPage) : Function1<SearchStock, Unit> {
    override fun invoke(stock: SearchStock) {
        // Matches on stock code only, so the first entry with that code is removed even if its
        // other fields differ.
        val index = ctx.historyStockList.indexOfFirst { it.stockCode == stock.stockCode }
        if (index != -1 && index < ctx.historyStockList.size) {
            ctx.historyStockList.removeAt(index)
        }
        // The report is sent even when nothing matched, in which case index is -1.
        ctx.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "base.search.history.delete.single.click",
            hashMapOf(
                "stockid" to stock.stockCode,
                "index" to index.toString(),
            ),
        )
    }
}
