/*
 * Sets the cell text to the stock code as formatted by the view's formatStockCode, in single-line
 * light gray at size 10 scaled by scaleLimitedGear5.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock

internal class StockNameAttr(
    private val ctx: HotStocksView,
    private val stock: SearchHotStock
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text(ctx.formatStockCode(stock.stockCode))
        it.fontSize(ctx.scaleLimitedGear5(10f))
        it.color(ctx.theme.lightGray)
        it.lines(1)
    }
}
