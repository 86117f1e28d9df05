/*
 * Passes the page's mbjyc object directly to the view's forecastPrice attribute. If briefData is
 * null, the attribute is set to null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefForecastPriceViewAttr

internal class QSStockDetailHKBriefTabPage_buildContentView_1_6_1_1(
    private val page: QSStockDetailHKBriefTabPage
) : Function1<HKBriefForecastPriceViewAttr, Unit> {
    override fun invoke(attr: HKBriefForecastPriceViewAttr) {
        attr.forecastPrice = page.briefData?.mbjyc
    }
}
