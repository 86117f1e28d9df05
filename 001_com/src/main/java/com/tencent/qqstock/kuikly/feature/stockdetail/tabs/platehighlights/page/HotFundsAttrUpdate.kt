/*
 * Fills a hot funds section attr with the page's hot funds and stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateHotFundsSectionAttr

internal class HotFundsAttrUpdate(private val page: QSStockDetailPlateHighlightsTabPage) : (PlateHotFundsSectionAttr) -> Unit {
    override fun invoke(it: PlateHotFundsSectionAttr) {
        // Clearing first stops repeated updates from piling up duplicates, so the attr's list ends
        // up matching the page's list exactly.
        it.funds.clear()
        it.funds.addAll(page.hotFunds.toList())
        it.stockCode = page.stockCode
    }
}
