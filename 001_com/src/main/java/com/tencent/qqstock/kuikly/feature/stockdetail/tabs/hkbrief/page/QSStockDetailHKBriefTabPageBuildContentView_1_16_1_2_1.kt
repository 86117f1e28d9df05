/*
 * Dividends detail-tap callback that forwards directly to the page's dividends detail handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

internal class QSStockDetailHKBriefTabPageBuildContentView_1_16_1_2_1(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function0<Unit> {

    override fun invoke() {
        page.onDividendsDetailClick()
    }
}
