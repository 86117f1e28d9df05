/*
 * Configures an executives view by running the attribute builder first and then the event builder.
 * Both builders receive the same page instance.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefExecutivesView

internal class QSStockDetailHKBriefTabPageBuildContentView_1_12_1(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<HKBriefExecutivesView, Unit> {

    override fun invoke(it: HKBriefExecutivesView) {
        // Attributes are applied before the callbacks are attached.
        it.attr(QSStockDetailHKBriefTabPageBuildContentView_1_12_1_1(page))
        it.event(QSStockDetailHKBriefTabPageBuildContentView_1_12_1_2(page))
    }
}
