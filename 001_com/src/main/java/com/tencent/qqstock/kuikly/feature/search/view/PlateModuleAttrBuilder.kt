/*
 * Fills the sector module's attributes from the search view: its list, its counts, and the AI view
 * flag and data.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.qqstock.kuikly.feature.search.component.whole.WholeStockModuleAttr

internal class PlateModuleAttrBuilder(private val index: Int, private val view: CSearchAllView) :
    (WholeStockModuleAttr) -> Unit {
    override fun invoke(attr: WholeStockModuleAttr) {
        attr.showTopDivider = index > 0
        attr.title = "板块"
        attr.stockList = this.view.plateList
        // The shown and total counts come from separate fields, so the list may be cut off.
        attr.maxStockNum = this.view.maxPlateNum
        attr.allStockNum = this.view.allPlateNum
        attr.showAiView = this.view.isShowAiPlate
        attr.aiData = this.view.aiData
        attr.searchView = this.view
        attr.input = this.view.preSearchKey
        attr.moduleName = "searchModuleAllSector"
        attr.isGuessPreferredScene = false
    }
}
