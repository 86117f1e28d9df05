/*
 * Configures the forecast price view through attributes alone. Unlike the revenue list, nothing
 * the user does is written back to the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefForecastPriceView

internal class QSStockDetailHKBriefTabPage_buildContentView_1_6_1(
    private val page: QSStockDetailHKBriefTabPage
) : Function1<HKBriefForecastPriceView, Unit> {
    override fun invoke(it: HKBriefForecastPriceView) {
        it.attr(QSStockDetailHKBriefTabPage_buildContentView_1_6_1_1(page))
    }
}
