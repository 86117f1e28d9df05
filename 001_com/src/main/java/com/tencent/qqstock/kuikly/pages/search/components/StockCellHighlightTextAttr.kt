/*
 * Sets up the highlighted secondary line of a stock search cell. It takes the title from the stock
 * and the search input from the cell, and draws them on one line at size 10 in light gray.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.feature.search.model.TextGearType
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultHighlightTextAttr
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class StockCellHighlightTextAttr(private val ctx: SearchStockCellView) : (SearchResultHighlightTextAttr) -> Unit {
    override fun invoke(attr: SearchResultHighlightTextAttr) {
        // The title is left untouched when the stock is null. Otherwise extraInfo is used, and
        // when extraInfo is empty the title falls back to SearchUtils.defaultTitle of the stock
        // code.
        ctx.attr.stock?.let { stock ->
            attr.title = stock.extraInfo.ifEmpty {
                SearchUtils.defaultTitle(stock.stockCode)
            }
        }

        // The input and all styling below are assigned whether or not a stock is present.
        attr.input = ctx.attr.input
        attr.fontSize = 10f
        attr.lines = 1
        attr.normalColor = ctx.theme.lightGray
        attr.textGearType = TextGearType.GEAR5
        attr.alignSelfCenter()
    }
}
