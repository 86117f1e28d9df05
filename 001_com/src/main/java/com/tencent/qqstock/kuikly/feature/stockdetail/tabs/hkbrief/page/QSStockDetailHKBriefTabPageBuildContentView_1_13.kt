/*
 * Checks whether buy-back entries exist; a null brief, a null list or an empty list all give
 * false.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

internal class QSStockDetailHKBriefTabPageBuildContentView_1_13(
    
    private val page: QSStockDetailHKBriefTabPage,
) : Function0<Boolean> {

    override fun invoke(): Boolean {
        return page.briefData?.huigou?.isNotEmpty() == true
    }
}
