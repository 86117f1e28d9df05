/*
 * Handles a tap on a stock cell: it first calls ctx.gotoStockDetailWithStock, then adds the same
 * stock to history through ctx.attr.addStockToHistory.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView

class StockCellClickAction(
    private val ctx: CSearchFundView, private val stock: SearchStock
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams): Unit {
        ctx.gotoStockDetailWithStock(stock = stock)
        ctx.attr.addStockToHistory(stock = stock)
    }
}
