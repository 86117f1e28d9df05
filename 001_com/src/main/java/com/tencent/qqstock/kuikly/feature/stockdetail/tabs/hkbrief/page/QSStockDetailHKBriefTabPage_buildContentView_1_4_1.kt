/*
 * Configures a new revenue list view in two steps: first its attributes, then its change
 * callbacks, both bound to the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefRevenueListView

internal class QSStockDetailHKBriefTabPage_buildContentView_1_4_1(
    private val page: QSStockDetailHKBriefTabPage
) : Function1<HKBriefRevenueListView, Unit> {
    override fun invoke(it: HKBriefRevenueListView) {
        it.attr(QSStockDetailHKBriefTabPage_buildContentView_1_4_1_1(page))
        // The callbacks write user choices back into the fields that the attribute step reads as
        // initial values.
        it.event(QSStockDetailHKBriefTabPage_buildContentView_1_4_1_2(page))
    }
}
