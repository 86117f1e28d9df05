/*
 * Configures a hot points section view by passing a new HotPointsAttrUpdate, tied to the same
 * page, to its attr call, so the view picks up the page's hot spot data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateHotPointsSectionView

/**
 * 文件用途：承接热点列表。
 */
internal class HotPointsSectionBuilder(private val page: QSStockDetailPlateHighlightsTabPage) : (PlateHotPointsSectionView) -> Unit {
    override fun invoke(it: PlateHotPointsSectionView) {
        it.attr(HotPointsAttrUpdate(page))
    }
}
