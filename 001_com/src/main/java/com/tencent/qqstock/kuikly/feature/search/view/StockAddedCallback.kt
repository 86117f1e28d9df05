/*
 * Callback that StockCellEvent registers for a cell's add action. It records the stock in the
 * view's search history, then sends two custom report events through the report module taken from
 * the cell event's pager. Its index is the row's position in the list; the first event sends it
 * one-based and the second sends it zero-based.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellViewEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.module.TPReportModule

internal class StockAddedCallback(
    private val view: CSearchFundView,
    private val event: SearchStockCellViewEvent,
    private val index: Int,
) : Function1<SearchStock, Unit> {
    override fun invoke(stock: SearchStock) {
        // History is updated before either report is sent, so this step does not depend on the
        // reporting calls.
        view.attr.addStockToHistory(stock)
        event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "search_view_add_stock",
            HashMap<String, String>().apply {
                put("module", "searchModuleFund")
                put("scene", "searchSceneFund")
                put("stockid", stock.stockCode)
                // One-based position: index 0 is sent as "1".
                put("index", (index + 1).toString())
                put("searchSource", stock.source)
            })
        event.pager.acquireModule<TPReportModule>("KuiklyBridgeReportModule").trackCustomEvent(
            "jichu.sousuoye.stock_btn_add",
            HashMap<String, String>().apply {
                put("fchannel_id_fm_i", "Iax00p000l076")
                put("stocklist", stock.stockCode)
                // Zero-based, unlike the "index" field above: index 0 is sent here as "0".
                put("positionlist", index.toString())
            })
    }
}
