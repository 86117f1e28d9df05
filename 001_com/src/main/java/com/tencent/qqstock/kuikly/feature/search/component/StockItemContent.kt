/*
 * Lays out a cell's text area with the shared StockItemBaseAttr style, an optional market icon and
 * spacer, then the stock text.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.widget.basic.addImage

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.common.model.isFundLike
import com.tencent.qqstock.kuikly.feature.search.model.SearchHotStock
import com.tencent.qqstock.kuikly.widget.basic.addImage
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class StockItemContent(
    private val stock: SearchHotStock,
    private val ctx: HotStocksView
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(StockItemBaseAttr)
        // Market icon plus a small spacer, only for "sh"/"sz" codes of this stock type
        if (isFundLike(stock.stockType) && (stock.stockCode.startsWith("sh") || stock.stockCode.startsWith("sz"))) {
            // Icon comes before the spacer so the gap sits between icon and text; a fund-like code
            // not starting with sh or sz gets neither.
            it.addImage(StockIconImage(ctx, stock))
            it.View(StockDivider(ctx))
        }
        it.addText { StockNameText(ctx, stock).invoke(this) }
    }
}
