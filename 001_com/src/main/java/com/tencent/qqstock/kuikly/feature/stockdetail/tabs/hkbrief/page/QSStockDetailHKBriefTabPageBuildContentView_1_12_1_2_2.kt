/*
 * Fold-change callback that records the new state on the brief. Nothing is kept while briefData is
 * null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

internal class QSStockDetailHKBriefTabPageBuildContentView_1_12_1_2_2(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function1<Boolean, Unit> {

    override fun invoke(folded: Boolean) {
        page.briefData?.gaoguanFold = folded
    }
}
