/*
 * Saves the selected date index into page.briefData; the value is dropped while briefData is null.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

internal class QSStockDetailHKBriefTabPage_buildContentView_1_4_1_2_1(
    private val page: QSStockDetailHKBriefTabPage
) : Function1<Int, Unit> {
    override fun invoke(it: Int) {
        page.briefData?.dateSelectIndex = it
    }
}
