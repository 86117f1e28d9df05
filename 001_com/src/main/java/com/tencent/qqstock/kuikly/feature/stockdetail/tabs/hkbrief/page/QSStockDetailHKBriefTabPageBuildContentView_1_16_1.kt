/*
 * Configures a dividends view for the HK brief tab page by applying a fresh attr builder and then
 * a fresh event builder, both holding the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefDividendsView

/**
 * Applies the attr builder (_1_16_1_1), then the event builder (_1_16_1_2), as _1_14_1 does.
 */
internal class QSStockDetailHKBriefTabPageBuildContentView_1_16_1(
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<HKBriefDividendsView, Unit> {
    override fun invoke(it: HKBriefDividendsView) {
        it.attr(QSStockDetailHKBriefTabPageBuildContentView_1_16_1_1(page))
        it.event(QSStockDetailHKBriefTabPageBuildContentView_1_16_1_2(page))
    }
}
