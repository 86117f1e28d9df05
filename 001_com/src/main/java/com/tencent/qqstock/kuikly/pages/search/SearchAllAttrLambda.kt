/*
 * Configures the whole-search tab view from the search page state with tab type Whole, and also
 * gives it the page itself as searchPage.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllViewAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class SearchAllAttrLambda(private val ctx: CSearchPage, private val item: SearchTabItemData, private val view: CSearchAllView) : (CSearchAllViewAttr) -> Unit {
    override fun invoke(thisAttr: CSearchAllViewAttr) {
        thisAttr.tabType = SearchTabEnum.Whole
        thisAttr.searchPage = ctx
        thisAttr.backgroundColor(ctx.theme.background)
        thisAttr.searchKey = ctx.searchKey
        thisAttr.hotStocks = ctx.hotStocks
        thisAttr.historyStockList = ctx.historyStockList
        thisAttr.inputRef = ctx.inputRef
        // When this item is the selected tab by title and a search key exists, the view searches
        // online with that key immediately.
        if (ctx.tabDataList[ctx.selectedIndex].title == item.title) {
            ctx.searchKey?.let {
                view.searchOnLineWithKey(it)
            }
        }
    }
}
