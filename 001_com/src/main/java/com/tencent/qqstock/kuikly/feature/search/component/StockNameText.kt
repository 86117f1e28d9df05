/*
 * Applies StockNameAttr to the text view, so the text and style come from the view and the stock.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock

internal class StockNameText(
    private val ctx: HotStocksView,
    private val stock: SearchHotStock
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(StockNameAttr(ctx, stock))
    }
}
