/*
 * Adds an HKBriefForecastPriceView under the given ConditionView. Its builder sets attributes only
 * and registers no event handlers.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefForecastPriceView

internal class QSStockDetailHKBriefTabPage_buildContentView_1_6(
    private val page: QSStockDetailHKBriefTabPage
) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        // The builder holds the page and reads briefData when the view is configured.
        vif.HKBriefForecastPriceView(QSStockDetailHKBriefTabPage_buildContentView_1_6_1(page))
    }
}
