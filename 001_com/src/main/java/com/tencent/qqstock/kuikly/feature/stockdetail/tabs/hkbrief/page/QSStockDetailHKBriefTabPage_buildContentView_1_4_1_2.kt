/*
 * Installs the three change callbacks on the revenue list's event object. Each one saves the new
 * value into page.briefData, so a rebuilt view gets it back through initialDateIndex,
 * initialTabIndex and initialExpanded.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefRevenueListViewEvent

internal class QSStockDetailHKBriefTabPage_buildContentView_1_4_1_2(
    private val page: QSStockDetailHKBriefTabPage
) : Function1<HKBriefRevenueListViewEvent, Unit> {
    override fun invoke(it: HKBriefRevenueListViewEvent) {
        it.onDateChanged = QSStockDetailHKBriefTabPage_buildContentView_1_4_1_2_1(page)
        it.onTabChanged = QSStockDetailHKBriefTabPage_buildContentView_1_4_1_2_2(page)
        // Only this callback has a side effect beyond saving state.
        it.onExpandChanged = QSStockDetailHKBriefTabPage_buildContentView_1_4_1_2_3(page)
    }
}
