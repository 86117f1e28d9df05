/*
 * Fills a generic stock-module attribute set for the fund section, reading the list, the shown and
 * total counts and the query text from the search view, and fixing the title and module name.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleAttr
import com.tencent.qqstock.kuikly.feature.search.view.CSearchAllView

internal class FundModuleAttr(private val index: Int, private val ctx: CSearchAllView) : (WholeStockModuleAttr) -> Unit { // 场外基金
    override fun invoke(attr: WholeStockModuleAttr) {
        // The divider appears only when the module is not first, so index 0 has none and index 1
        // has one.
        attr.showTopDivider = index > 0
        attr.title = "场外基金"
        attr.stockList = ctx.fundList
        attr.maxStockNum = ctx.maxFundNum
        attr.allStockNum = ctx.allFundNum
        attr.searchView = ctx
        attr.input = ctx.preSearchKey
        attr.moduleName = "searchModuleAllFund"
        attr.isGuessPreferredScene = false
    }
}
