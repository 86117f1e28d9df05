/*
 * Wires a history cell's three callbacks: a tap opens details, delete removes the entry from the
 * page list, and the add callback sends add-stock reports. Click and add reporting share the same
 * row index.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellViewEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock


internal class HistoryCellEvent(
    private val historyStock: SearchStock,
    private val ctx: CSearchPage,
    private val index: Int
) : Function1<SearchStockCellViewEvent, Unit> {
    override fun invoke(event: SearchStockCellViewEvent) {
        event.click(HistoryCellClick(event, historyStock, ctx, index))
        event.deleteFromHistoryClicked(HistoryCellDelete(ctx))
        event.addClickedCallBack(HistoryCellExpose(event, index))
    }
}
