/*
 * Fills a fund-tab search view's attributes from the shared search page state. It fixes the tab
 * type to Fund, adds the fund tag configs, and starts an online search when this tab is the
 * selected one.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchFundViewAttr
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage

internal class FundAttrLambda(private val ctx: CSearchPage, private val item: SearchTabItemData, private val view: CSearchFundView) : (CSearchFundViewAttr) -> Unit {
    override fun invoke(thisAttr: CSearchFundViewAttr) {
        thisAttr.backgroundColor(ctx.theme.background)
        thisAttr.tabType = SearchTabEnum.Fund
        thisAttr.searchKey = ctx.searchKey
        thisAttr.hotStocks = ctx.hotStocks
        thisAttr.inputRef = ctx.inputRef
        thisAttr.curItemConfig = ctx.fundSelectedTag
        thisAttr.itemConfigs = ctx.fundTagItems
        thisAttr.historyStockList = ctx.historyStockList
        // Only the tab whose title matches the selected tab searches. For example, with
        // selectedIndex 1 and this item titled like tabDataList[1], the current key is sent; a
        // null key skips the search.
        if (ctx.tabDataList[ctx.selectedIndex].title == item.title) {
            ctx.searchKey?.let {
                view.searchOnLineWithKey(it)
            }
        }
    }
}
