/*
 * Detail-tap callback for the executives view; it forwards directly to the page's executives
 * handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

internal class QSStockDetailHKBriefTabPageBuildContentView_1_12_1_2_1(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function0<Unit> {

    override fun invoke() {
        page.onExecutivesDetailClick()
    }
}
