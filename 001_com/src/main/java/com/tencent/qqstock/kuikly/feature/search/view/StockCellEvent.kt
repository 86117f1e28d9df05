/*
 * Wires one cell's events. A tap goes to StockClickParams. The add callback goes to
 * StockAddedCallback, which also receives this event so it can reach the pager.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellViewEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

internal class StockCellEvent(
    private val view: CSearchFundView,
    private val stock: SearchStock,
    private val count: Int,
    private val index: Int,
) : Function1<SearchStockCellViewEvent, Unit> {
    override fun invoke(event: SearchStockCellViewEvent) {
        event.click(StockClickParams(view, stock, count, index))
        // The add callback gets only the index, because its reports need the position but not the
        // list size.
        event.addClickedCallBack(StockAddedCallback(view, event, index))
    }
}
