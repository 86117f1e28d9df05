/*
 * Refills a related plates section attr with the page's related plates and sets the page's stock
 * code on it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateRelatedPlatesSectionAttr

/**
 * 文件用途：承接关联板块。
 */
internal class RelatedPlatesAttrUpdate(private val page: QSStockDetailPlateHighlightsTabPage) : (PlateRelatedPlatesSectionAttr) -> Unit {
    override fun invoke(it: PlateRelatedPlatesSectionAttr) {
        // Clearing first makes each update a full replacement, so a shorter new list leaves no
        // stale plates behind.
        it.plates.clear()
        it.plates.addAll(page.relatedPlates.toList())
        it.stockCode = page.stockCode
    }
}
