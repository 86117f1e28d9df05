/*
 * Copies the page's theme background, search key, hot stocks, input ref and history list onto the
 * stock tab view. It then runs an online search on this view, but only when its tab is the
 * selected one and a search key is set.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.view.CSearchStocksView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchStocksViewAttr

internal class CSearchStocksAttr(
    private val ctx: CSearchPage,
    private val item: SearchTabItemData,
    private val view: CSearchStocksView,
) : (CSearchStocksViewAttr) -> Unit {
    override fun invoke(attr: CSearchStocksViewAttr) {
        attr.backgroundColor(ctx.theme.background)
        attr.tabType = SearchTabEnum.Stock
        attr.searchKey = ctx.searchKey
        attr.hotStocks = ctx.hotStocks
        attr.inputRef = ctx.inputRef
        attr.historyStockList = ctx.historyStockList
        // Only the currently selected tab starts a search right away
        val firstItem = ctx.tabDataList[ctx.selectedIndex]
        // Tabs are compared by title. selectedIndex must be within tabDataList, or the lookup
        // throws.
        if (firstItem.title == item.title) {
            // When searchKey is null, no search is started.
            ctx.searchKey?.let {
                ctx.searchOnLineWithKey(view, it)
            }
        }
    }
}
