/*
 * Handles a tap on a stock cell: first opens that stock's detail through the view, then records
 * the stock in the view attribute's search history.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

internal class StockClickHandler(
    private val view: CSearchFundView,
    private val stock: SearchStock
): (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        view.gotoStockDetailWithStock(stock)
        view.getAttr().addStockToHistory(stock)
    }
}
