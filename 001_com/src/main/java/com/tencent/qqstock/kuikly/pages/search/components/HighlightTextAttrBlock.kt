/*
 * Fills a highlight text attribute for the fund cell: a title taken from the fund, the cell's
 * input to match against, and fixed styling that is light gray, single-line, gear 5 and base size
 * 10.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.qqstock.kuikly.feature.search.model.TextGearType
import com.tencent.qqstock.kuikly.feature.search.component.SearchRelatedFundCellView
import com.tencent.qqstock.kuikly.feature.search.component.SearchResultHighlightTextAttr

internal class HighlightTextAttrBlock(
    private val ctx: SearchRelatedFundCellView,
) : Function1<SearchResultHighlightTextAttr, Unit> {
    override fun invoke(attr: SearchResultHighlightTextAttr) {
        // With no fund the title is left as it was, but the input and the styling below are still
        // applied.
        ctx.attr.fund?.let { fund ->
            // Without extra info the formatted stock code is shown instead
            attr.title = fund.extraInfo.ifEmpty {
                // Example: an extraInfo of "" gives formatCode(stockCode), while any non-empty
                // extraInfo, even one of only spaces, is kept as the title.
                ctx.formatCode(fund.stockCode)
            }
        }
        attr.input = ctx.attr.input
        attr.fontSize = 10f
        attr.lines = 1
        attr.normalColor = ctx.theme.lightGray
        attr.textGearType = TextGearType.GEAR5
        attr.alignSelfCenter()
    }
}
