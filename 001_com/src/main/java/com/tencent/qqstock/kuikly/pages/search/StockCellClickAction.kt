package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.pages.search.datamodals.SearchStock
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda

class StockCellClickAction(
    private val ctx: CSearchFundView, private val stock: SearchStock
) : Lambda<Unit>(1), Function1<ClickParams, Unit> {
    override fun invoke(it: ClickParams): Unit {
        // Navigates to the detail page first, then records the stock in search history.
        ctx.gotoStockDetailWithStock(stock = stock)
        ctx.attr.addStockToHistory(stock = stock)
    }
}
