/*
 * Feeds the pie chart the list view's current classify model and a no-data message built from the
 * current tab's label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

internal class HKBriefRevenueChartAttr(private val ctx: HKBriefRevenueListView) : (HKBriefRevenuePieChartViewAttr) -> Unit {
    override fun invoke(it: HKBriefRevenuePieChartViewAttr) {
        it.classifyModel = ctx.getCurrentClassifyModel()
        // An out-of-range currentTabIndex gives null from getOrNull, and orEmpty then leaves the
        // label blank instead of throwing.
        it.nodataText = "暂无${TAB_LABELS.getOrNull(ctx.currentTabIndex).orEmpty()}数据"
    }
}
