/*
 * Fills a plate-tab search view's attributes from the shared search page state with tab type
 * Plate. Unlike the fund tab, it sets no tag configs.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.model.SearchTabEnum
import com.tencent.qqstock.kuikly.feature.search.model.SearchTabItemData
import com.tencent.qqstock.kuikly.feature.search.page.CSearchPage
import com.tencent.qqstock.kuikly.feature.search.view.CSearchPlateView
import com.tencent.qqstock.kuikly.feature.search.view.CSearchPlateViewAttr

internal class PlateAttrLambda(private val ctx: CSearchPage, private val item: SearchTabItemData, private val view: CSearchPlateView) : (CSearchPlateViewAttr) -> Unit {
    override fun invoke(thisAttr: CSearchPlateViewAttr) {
        thisAttr.backgroundColor(ctx.theme.background)
        thisAttr.tabType = SearchTabEnum.Plate
        thisAttr.searchKey = ctx.searchKey
        thisAttr.hotStocks = ctx.hotStocks
        thisAttr.inputRef = ctx.inputRef
        thisAttr.historyStockList = ctx.historyStockList
        // Searches online with the current key only when this item's title equals the selected
        // tab's title; a null searchKey skips the search.
        if (ctx.tabDataList[ctx.selectedIndex].title == item.title) {
            ctx.searchKey?.let {
                view.searchOnLineWithKey(it)
            }
        }
    }
}
