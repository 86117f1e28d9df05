/*
 * Fills a highlight text attribute from the cell's fund and search input. The title comes from the
 * fund's extraInfo, or from a fallback built from the stockCode, and the styling is fixed.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.qqstock.kuikly.feature.search.model.TextGearType

internal class SearchRelatedFundHighlightAttr(private val view: SearchRelatedFundCellView) : Function1<SearchResultHighlightTextAttr, Unit> {
    override fun invoke(searchResultHighlightTextAttr: SearchResultHighlightTextAttr) {
        val fund = view.attr.fund
        // With no fund, the title is left unchanged, but the input and styling below are still
        // applied.
        if (fund != null) {
            val extraInfo: CharSequence = fund.extraInfo
            // Without extra info the title is derived from the stock code
            searchResultHighlightTextAttr.title = (if (extraInfo.length == 0) view.fallbackTitle(fund.stockCode) else extraInfo) as String
        }
        searchResultHighlightTextAttr.input = view.attr.input
        searchResultHighlightTextAttr.fontSize = 10.0f
        searchResultHighlightTextAttr.lines = 1
        searchResultHighlightTextAttr.normalColor = view.theme.lightGray
        // Gear 5 matches the gear-5 scaling that the cgbl text uses for its size.
        searchResultHighlightTextAttr.textGearType = TextGearType.GEAR5
        searchResultHighlightTextAttr.alignSelfCenter()
    }
}
