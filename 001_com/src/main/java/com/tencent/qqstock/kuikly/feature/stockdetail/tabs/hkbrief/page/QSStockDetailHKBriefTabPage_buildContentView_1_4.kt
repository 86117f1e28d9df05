/*
 * Adds an HKBriefRevenueListView under the given ConditionView. Its builder holds the same page,
 * so the view's attributes and callbacks read and write that page's briefData.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefRevenueListView

internal class QSStockDetailHKBriefTabPage_buildContentView_1_4(
    private val page: QSStockDetailHKBriefTabPage
) : Function1<ConditionView, Unit> {
    override fun invoke(vif: ConditionView) {
        // Only the page reference is passed down here; each nested builder reads briefData when it
        // runs.
        vif.HKBriefRevenueListView(QSStockDetailHKBriefTabPage_buildContentView_1_4_1(page))
    }
}
