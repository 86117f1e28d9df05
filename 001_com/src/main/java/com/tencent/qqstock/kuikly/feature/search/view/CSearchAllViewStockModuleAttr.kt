/*
 * Populates the all-tab stock module from the search view with its stock list, counts, AI data, AI
 * flag and current key, plus a reference back to the view.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleAttr

internal class CSearchAllViewStockModuleAttr(private val index: Int, private val ctx: CSearchAllView) : (WholeStockModuleAttr) -> Unit {
    override fun invoke(attr: WholeStockModuleAttr) {
        // Index 0 gets no divider, and index 1 and up get one.
        attr.showTopDivider = index > 0
        attr.title = "股票"
        attr.stockList = ctx.stockList
        attr.maxStockNum = ctx.maxStockNum
        attr.allStockNum = ctx.allStockNum
        attr.showAiView = ctx.isShowAiStock
        attr.aiData = ctx.aiData
        attr.searchView = ctx
        attr.input = ctx.preSearchKey
        attr.moduleName = "searchModuleAllStock"
        attr.isGuessPreferredScene = false
    }
}
