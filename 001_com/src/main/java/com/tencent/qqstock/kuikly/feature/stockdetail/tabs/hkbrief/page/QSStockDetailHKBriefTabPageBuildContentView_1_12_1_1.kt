/*
 * Copies the page's director list and executives fold flag into the executives view's attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefExecutivesViewAttr

internal class QSStockDetailHKBriefTabPageBuildContentView_1_12_1_1(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<HKBriefExecutivesViewAttr, Unit> {

    override fun invoke(attr: HKBriefExecutivesViewAttr) {
        attr.directorList = page.briefData?.director
        // A missing brief or a null flag falls back to true, so the list starts folded.
        attr.isFolded = page.briefData?.gaoguanFold ?: true
    }
}
