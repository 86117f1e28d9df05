/*
 * Visibility condition that rereads page.briefData on each call instead of caching the result.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

// 简况 - 港股主营收入列表，非空显示 HKBriefRevenueListView

internal class QSStockDetailHKBriefTabPage_buildContentView_1_3(
    private val page: QSStockDetailHKBriefTabPage
) : Function0<Boolean> {
    override fun invoke(): Boolean {
        // A null briefData or a null zysr counts as empty, so the result is false.
        return !(page.briefData?.zysr.isNullOrEmpty())
    }
}
