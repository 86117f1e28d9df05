/*
 * Copies the page's theme background, search key, hot stocks and input ref onto the news tab view.
 * Unlike the fund, plate and stock tabs, it passes no history list. If this tab is the selected
 * one, it then starts a search.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.view.CSearchNewsView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchNewsViewAttr

internal class CSearchNewsAttr(
    private val ctx: CSearchPage,
    private val item: SearchTabItemData,
    private val view: CSearchNewsView,
) : (CSearchNewsViewAttr) -> Unit {
    override fun invoke(attr: CSearchNewsViewAttr) {
        attr.backgroundColor(ctx.theme.background)
        attr.tabType = SearchTabEnum.News
        attr.searchKey = ctx.searchKey
        attr.hotStocks = ctx.hotStocks
        attr.inputRef = ctx.inputRef
        // Only the currently selected tab starts a search right away
        val firstItem = ctx.tabDataList[ctx.selectedIndex]
        // The match is by title; selectedIndex must be a valid index into tabDataList, or the
        // lookup throws.
        if (firstItem.title == item.title) {
            // Nothing is searched while searchKey is null.
            ctx.searchKey?.let {
                ctx.searchOnLineWithKey(view, it)
            }
        }
    }
}
