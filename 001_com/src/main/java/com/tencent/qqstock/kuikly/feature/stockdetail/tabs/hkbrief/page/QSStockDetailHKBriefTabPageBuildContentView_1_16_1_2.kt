package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefDividendsViewEvent

/**
 * The dividends view's events: the detail and info clicks (_1_16_1_2_1, _1_16_1_2_2), and the fold
 * change stored on briefData's fhpxFold, which _1_16_1_1 reads back (as the executives' _1_12_1_2
 * stores gaoguanFold).
 */
internal class QSStockDetailHKBriefTabPageBuildContentView_1_16_1_2(
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<HKBriefDividendsViewEvent, Unit> {
    override fun invoke(event: HKBriefDividendsViewEvent) {
        event.onDetailClick = QSStockDetailHKBriefTabPageBuildContentView_1_16_1_2_1(page)
        event.onInfoClick = QSStockDetailHKBriefTabPageBuildContentView_1_16_1_2_2(page)
        event.onFoldChanged = { folded -> page.briefData?.fhpxFold = folded }
    }
}
