/*
 * Attaches the executives view's callbacks. Detail taps go to the page's handler, and fold changes
 * go to a builder that writes them into the brief.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefExecutivesViewEvent

internal class QSStockDetailHKBriefTabPageBuildContentView_1_12_1_2(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<HKBriefExecutivesViewEvent, Unit> {

    override fun invoke(event: HKBriefExecutivesViewEvent) {
        event.onDetailClick = QSStockDetailHKBriefTabPageBuildContentView_1_12_1_2_1(page)
        event.onFoldChanged = QSStockDetailHKBriefTabPageBuildContentView_1_12_1_2_2(page)
    }
}
