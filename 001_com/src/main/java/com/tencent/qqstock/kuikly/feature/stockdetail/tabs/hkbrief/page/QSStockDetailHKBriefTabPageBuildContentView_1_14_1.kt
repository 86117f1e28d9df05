/*
 * Configures a buy-back view by running the attribute builder and then the event builder, both
 * bound to the same page instance.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefBuyBackView

internal class QSStockDetailHKBriefTabPageBuildContentView_1_14_1(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<HKBriefBuyBackView, Unit> {

    override fun invoke(it: HKBriefBuyBackView) {
        // Attributes are set before the tap callbacks are attached.
        it.attr(QSStockDetailHKBriefTabPageBuildContentView_1_14_1_1(page))
        it.event(QSStockDetailHKBriefTabPageBuildContentView_1_14_1_2(page))
    }
}
