/*
 * Fills a stock-tab search view's attributes from the shared search page state with tab type
 * Stock, then searches online if this tab is selected.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.feature.search.view.CSearchStocksView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchStocksViewAttr

internal class StocksAttrLambda(private val ctx: CSearchPage, private val item: SearchTabItemData, private val view: CSearchStocksView) : (CSearchStocksViewAttr) -> Unit {
    override fun invoke(thisAttr: CSearchStocksViewAttr) {
        thisAttr.backgroundColor(ctx.theme.background)
        thisAttr.tabType = SearchTabEnum.Stock
        thisAttr.searchKey = ctx.searchKey
        thisAttr.hotStocks = ctx.hotStocks
        thisAttr.inputRef = ctx.inputRef
        thisAttr.historyStockList = ctx.historyStockList
        // Tabs are matched by title, not by index: the item's title is compared with tabDataList
        // at selectedIndex, and a null searchKey skips the search.
        if (ctx.tabDataList[ctx.selectedIndex].title == item.title) {
            ctx.searchKey?.let {
                view.searchOnLineWithKey(it)
            }
        }
    }
}
