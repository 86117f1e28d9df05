/*
 * Dividends info-tap callback that forwards directly to the page's dividends info handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

internal class QSStockDetailHKBriefTabPageBuildContentView_1_16_1_2_2(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function0<Unit> {

    override fun invoke() {
        page.onDividendsInfoClick()
    }
}
