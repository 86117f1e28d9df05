/*
 * Copies the revenue list and the saved date, tab and expand state from page.briefData into the
 * view's attributes.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view.HKBriefRevenueListViewAttr

internal class QSStockDetailHKBriefTabPage_buildContentView_1_4_1_1(
    private val page: QSStockDetailHKBriefTabPage
) : Function1<HKBriefRevenueListViewAttr, Unit> {
    override fun invoke(attr: HKBriefRevenueListViewAttr) {
        attr.zysrList = page.briefData?.zysr
        // When the chain yields null, for example with no briefData, the view starts at date index
        // 0, tab index 1 and collapsed.
        attr.initialDateIndex = page.briefData?.dateSelectIndex ?: 0
        attr.initialTabIndex = page.briefData?.revenueSelectIndex ?: 1
        // The expand state comes from zysrExpand, which the expand callback updates.
        attr.initialExpanded = page.briefData?.zysrExpand ?: false
    }
}
