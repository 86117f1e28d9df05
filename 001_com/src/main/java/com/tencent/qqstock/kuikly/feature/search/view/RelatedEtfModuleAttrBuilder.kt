/*
 * Fills the related-fund module's attributes, titling it with the related stock's name and showing
 * up to maxRelatedEtfNum entries.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleAttr

internal class RelatedEtfModuleAttrBuilder(private val index: Int, private val view: CSearchAllView) :
    (WholeStockModuleAttr) -> Unit {
    override fun invoke(attr: WholeStockModuleAttr) {
        attr.showTopDivider = index > 0
        // A null related stock leaves empty quotes in the title.
        attr.title = "持仓\"${view.relatedEtfStock?.stockName ?: ""}\"的基金"
        attr.stockList = this.view.relatedEtfList
        attr.maxStockNum = this.view.maxRelatedEtfNum
        // The total is set to the same maximum, not to the list size.
        attr.allStockNum = this.view.maxRelatedEtfNum
        attr.searchView = this.view
        attr.input = this.view.preSearchKey
        attr.moduleName = "searchModuleAllETFRelate"
    }
}
