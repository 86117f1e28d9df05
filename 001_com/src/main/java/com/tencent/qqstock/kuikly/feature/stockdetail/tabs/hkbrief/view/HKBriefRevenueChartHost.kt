/*
 * Configures a new pie chart view by applying HKBriefRevenueChartAttr, which reads the list view's
 * current state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

internal class HKBriefRevenueChartHost(private val ctx: HKBriefRevenueListView) : (HKBriefRevenuePieChartView) -> Unit {
    override fun invoke(it: HKBriefRevenuePieChartView) {
        it.attr(HKBriefRevenueChartAttr(ctx))
    }
}
