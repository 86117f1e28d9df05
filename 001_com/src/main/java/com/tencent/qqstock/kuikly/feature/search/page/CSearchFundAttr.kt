/*
 * Fills the fund tab view's attributes from the shared CSearchPage, including the fund tag list
 * and its selected tag. It may then start an online search on this view. Call it only after the
 * page has set tabDataList and selectedIndex.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundViewAttr

internal class CSearchFundAttr(
    private val ctx: CSearchPage,
    private val item: SearchTabItemData,
    private val view: CSearchFundView,
) : (CSearchFundViewAttr) -> Unit {
    override fun invoke(attr: CSearchFundViewAttr) {
        attr.backgroundColor(ctx.theme.background)
        attr.tabType = SearchTabEnum.Fund
        attr.searchKey = ctx.searchKey
        attr.hotStocks = ctx.hotStocks
        attr.inputRef = ctx.inputRef
        attr.curItemConfig = ctx.fundSelectedTag
        attr.itemConfigs = ctx.fundTagItems
        attr.historyStockList = ctx.historyStockList
        // Only the currently selected tab starts a search right away
        val firstItem = ctx.tabDataList[ctx.selectedIndex]
        // Tabs are matched by title, not by index. selectedIndex must be a valid index into
        // tabDataList, or the lookup throws.
        if (firstItem.title == item.title) {
            // A null searchKey means no search is started.
            ctx.searchKey?.let {
                ctx.searchOnLineWithKey(view, it)
            }
        }
    }
}
