/*
 * Checks whether dividend entries exist; a missing brief, a missing list or an empty list gives
 * false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

internal class QSStockDetailHKBriefTabPageBuildContentView_1_15(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return page.briefData?.fhpx?.isNotEmpty() == true
    }
}
