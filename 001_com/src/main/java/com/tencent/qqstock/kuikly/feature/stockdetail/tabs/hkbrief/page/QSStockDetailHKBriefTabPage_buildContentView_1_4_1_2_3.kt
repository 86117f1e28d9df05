/*
 * Saves the expand state into page.briefData and sends a tracking event tagged with the page's
 * stock code.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.base.trackEventWithParams

internal class QSStockDetailHKBriefTabPage_buildContentView_1_4_1_2_3(
    private val page: QSStockDetailHKBriefTabPage
) : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
        page.briefData?.zysrExpand = it
        // Collapsing is saved but never tracked. Expanding is tracked even when briefData is null
        // and nothing is saved.
        if (it) {
            page.trackEventWithParams("hq.gegu_xiangqingye.brief.hk_zysr_expand", "stockid" to page.stockCode)
        }
    }
}
