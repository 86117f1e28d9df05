package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.pages.search.components.SearchStockCellViewEvent
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock

internal class SearchStockCellEventInit(
    private val view: CSearchFundView,
    private val stock: SearchStock,
    private val index: Int
) : (SearchStockCellViewEvent) -> Unit {
    /**
     * Click opens the detail, while the clicked callback separately sends the add-stock report.
     */
    override fun invoke(it: SearchStockCellViewEvent) {
        it.click(StockClickHandler(view, stock))
        it.addClickedCallBack(StockAddReporter(it, stock, index))
    }
}
