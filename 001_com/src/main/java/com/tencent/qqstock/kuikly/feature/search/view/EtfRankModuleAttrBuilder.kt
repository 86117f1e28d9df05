/*
 * Fills the ETF ranking module's attributes from the search view: the whole ranked list, a
 * fallback title, and a footer that is forced on.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleAttr

internal class EtfRankModuleAttrBuilder(private val index: Int, private val view: CSearchAllView) :
    (WholeStockModuleAttr) -> Unit {
    override fun invoke(attr: WholeStockModuleAttr) {
        // Index 0, the first module, gets no divider above it.
        attr.showTopDivider = index > 0
        attr.title = view.searchData?.rank?.name ?: "热门ETF榜单"
        attr.stockList = this.view.etfRankList
        // Both counts equal the list size, so the whole list is shown.
        attr.maxStockNum = this.view.etfRankList.size
        attr.allStockNum = this.view.etfRankList.size
        attr.forceShowFooter = true
        attr.footerText = "查看完整榜单"
        attr.searchView = this.view
        attr.input = this.view.preSearchKey
        attr.moduleName = "searchModuleETFRanking"
    }
}
