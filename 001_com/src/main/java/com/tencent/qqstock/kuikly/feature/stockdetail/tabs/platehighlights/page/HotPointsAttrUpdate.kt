/*
 * Refills a hot points section attr from the page's hot spot list and sets the page's stock code
 * on it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateHotPointsSectionAttr

/**
 * 文件用途：承接热点列表。
 */
internal class HotPointsAttrUpdate(private val page: QSStockDetailPlateHighlightsTabPage) : (PlateHotPointsSectionAttr) -> Unit {
    override fun invoke(it: PlateHotPointsSectionAttr) {
        // Clearing before adding replaces the items on each update. Without it, every refresh
        // would append another copy of the list.
        it.hotSpotItems.clear()
        it.hotSpotItems.addAll(page.hotSpotList.toList())
        it.stockCode = page.stockCode
    }
}
