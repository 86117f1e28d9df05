/*
 * Wires one stock cell's events: a tap runs StockClickHandler for the stock, and the add callback
 * runs StockAddReporter, which gets the event object itself to reach the pager for reporting.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellViewEvent
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class SearchStockCellEventInit(
    private val view: CSearchFundView,
    private val stock: SearchStock,
    private val index: Int
) : (SearchStockCellViewEvent) -> Unit {
    override fun invoke(it: SearchStockCellViewEvent) {
        it.click(StockClickHandler(view, stock))
        it.addClickedCallBack(StockAddReporter(it, stock, index))
    }
}
