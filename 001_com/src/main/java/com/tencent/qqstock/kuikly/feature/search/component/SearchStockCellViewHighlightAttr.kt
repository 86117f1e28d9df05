/*
 * Sets up a stock cell's highlight text: the title is the stock's extra info or its formatted
 * code, plus the cell's search input and a fixed size, line count, colour and gear.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.feature.search.model.SearchUtils
import com.tencent.qqstock.kuikly.feature.search.model.TextGearType

internal class SearchStockCellViewHighlightAttr(private val ctx : SearchStockCellView) : (SearchResultHighlightTextAttr) -> Unit {
    override fun invoke(it: SearchResultHighlightTextAttr) {
        // With no stock the title is left as it was, but the other fields are still set.
        getAttr(ctx).stock?.let { stockInfo ->
            // Without extra info, the formatted stock code is shown instead
            it.title = if (stockInfo.extraInfo.isEmpty()) SearchUtils.formatStockCode(stockInfo.stockCode) else stockInfo.extraInfo
        }
        it.input = getAttr(ctx).input
        it.fontSize = 10f
        it.lines = 1
        it.normalColor = ctx.theme.lightGray
        it.textGearType = TextGearType.GEAR5
        it.alignSelfCenter()
    }
}
