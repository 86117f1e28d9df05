/*
 * Info-tap callback for the buy-back view; it forwards, with no arguments, to the page's buy-back
 * info handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

internal class QSStockDetailHKBriefTabPageBuildContentView_1_14_1_2_2(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function0<Unit> {

    override fun invoke() {
        page.onBuyBackInfoClick()
    }
}
