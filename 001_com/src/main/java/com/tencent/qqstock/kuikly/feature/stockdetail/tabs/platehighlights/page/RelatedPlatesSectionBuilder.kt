/*
 * Configures a related plates section view by passing a new RelatedPlatesAttrUpdate, bound to the
 * same page, to its attr call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateRelatedPlatesSectionView

internal class RelatedPlatesSectionBuilder(private val page: QSStockDetailPlateHighlightsTabPage) : (PlateRelatedPlatesSectionView) -> Unit {
    override fun invoke(it: PlateRelatedPlatesSectionView) {
        it.attr(RelatedPlatesAttrUpdate(page))
    }
}
