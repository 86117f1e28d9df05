/*
 * Checks whether the director list exists and has entries; a null brief or null list becomes false
 * through the == true comparison.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

internal class QSStockDetailHKBriefTabPageBuildContentView_1_11(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return page.briefData?.director?.isNotEmpty() == true
    }
}
