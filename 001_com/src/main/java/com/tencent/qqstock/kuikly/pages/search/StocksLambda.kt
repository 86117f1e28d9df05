/*
 * Builds a stock tab's view by applying StocksAttrLambda, passing in the view so the attribute
 * step can call searchOnLineWithKey on it.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.feature.search.view.CSearchStocksView

internal class StocksLambda(private val ctx: CSearchPage, private val item: SearchTabItemData) : (CSearchStocksView) -> Unit {
    override fun invoke(searchStocks: CSearchStocksView) {
        searchStocks.attr(StocksAttrLambda(ctx, item, searchStocks))
    }
}
