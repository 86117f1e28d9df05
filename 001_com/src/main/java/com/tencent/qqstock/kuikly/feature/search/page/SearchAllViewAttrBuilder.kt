/*
 * Sets up the whole-market search view's attributes from the search page's state, theme, hot and
 * history stocks, and input reference.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllViewAttr

class SearchAllViewAttrBuilder(private val page: CSearchPage,private val item: SearchTabItemData, private val view: CSearchAllView) : (CSearchAllViewAttr) -> Unit {
    override fun invoke(attr: CSearchAllViewAttr) {
        // The tab type is always Whole, whatever the item is.
        attr.tabType = SearchTabEnum.Whole
        attr.searchPage = page
        attr.backgroundColor(page.theme.background)
        attr.searchKey = page.searchKey
        attr.hotStocks = page.hotStocks
        attr.historyStockList = page.historyStockList
        attr.inputRef = page.inputRef
        // Only the item whose title matches the currently selected tab starts a search, so other
        // pages don't search when they are built.
        if (page.tabDataList[page.selectedIndex].title == item.title) {
            // A null search key skips the search.
            page.searchKey?.also { v->
                page.searchOnLineWithKey(view, v)
            }
        }
    }
}
