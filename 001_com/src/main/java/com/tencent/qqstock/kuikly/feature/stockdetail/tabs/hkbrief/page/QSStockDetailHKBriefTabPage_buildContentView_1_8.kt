/*
 * Adds an HKBriefRateOverviewView under the given ConditionView. Its builder sets only the rate
 * overview attribute, so the view sends no changes back.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefRateOverviewView

internal class QSStockDetailHKBriefTabPage_buildContentView_1_8(
    private val page: QSStockDetailHKBriefTabPage
) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        // The page reference is passed on, and briefData is read when the view is configured.
        vif.HKBriefRateOverviewView(QSStockDetailHKBriefTabPage_buildContentView_1_8_1(page))
    }
}
