/*
 * Configures a hot funds section view by passing a new HotFundsAttrUpdate, bound to the same page,
 * to its attr call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateHotFundsSectionView

internal class HotFundsSectionBuilder(private val page: QSStockDetailPlateHighlightsTabPage) : (PlateHotFundsSectionView) -> Unit {
    override fun invoke(it: PlateHotFundsSectionView) {
        it.attr(HotFundsAttrUpdate(page))
    }
}
