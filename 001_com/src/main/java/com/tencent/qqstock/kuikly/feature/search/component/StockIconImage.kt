/*
 * Adds the market icon image, styled and sourced by StockIconAttr for this stock.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.views.ImageView
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock

internal class StockIconImage(
    private val ctx: HotStocksView,
    private val stock: SearchHotStock
) : (ImageView) -> Unit {
    override fun invoke(it: ImageView) {
        it.attr(StockIconAttr(ctx, stock))
    }
}
