/*
 * Fills a stock-module attribute set for the sector section. Beyond what the fund variant sets, it
 * also passes whether the AI view shows and the view's AI data.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class PlateModuleAttr(private val index: Int, private val ctx: CSearchAllView) : (WholeStockModuleAttr) -> Unit { // 板块
    override fun invoke(attr: WholeStockModuleAttr) {
        // The first module (index 0) has no divider; every later one does.
        attr.showTopDivider = index > 0
        attr.title = "板块"
        attr.stockList = ctx.plateList
        attr.maxStockNum = ctx.maxPlateNum
        attr.allStockNum = ctx.allPlateNum
        attr.showAiView = ctx.isShowAiPlate
        attr.aiData = ctx.aiData
        attr.searchView = ctx
        attr.input = ctx.preSearchKey
        attr.moduleName = "searchModuleAllSector"
        attr.isGuessPreferredScene = false
    }
}
