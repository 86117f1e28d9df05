/*
 * Configures the rating overview view with attributes only; no event handlers are attached to it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefRateOverviewView

internal class QSStockDetailHKBriefTabPage_buildContentView_1_8_1(
    private val page: QSStockDetailHKBriefTabPage
) : Function1<HKBriefRateOverviewView, Unit> {
    override fun invoke(it: HKBriefRateOverviewView) {
        it.attr(QSStockDetailHKBriefTabPage_buildContentView_1_8_1_1(page))
    }
}
