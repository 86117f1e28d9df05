/*
 * Passes the page's tzpjAnalyze object directly to the rateOverview attribute. If briefData is
 * null, the attribute is set to null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefRateOverviewViewAttr

internal class QSStockDetailHKBriefTabPage_buildContentView_1_8_1_1(
    private val page: QSStockDetailHKBriefTabPage
) : Function1<HKBriefRateOverviewViewAttr, Unit> {
    override fun invoke(attr: HKBriefRateOverviewViewAttr) {
        attr.rateOverview = page.briefData?.tzpjAnalyze
    }
}
